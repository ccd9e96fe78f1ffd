/*
 * Same-voice melodic interval, created with rules index 0; copy() rebuilds it for another model
 * with the same ware and index, then calls copyFrom.
 */
package app.music.intervals;

import app.ware.Model;
import app.ware.Ware;

public class UnisonInterval extends VoiceInterval {

    public UnisonInterval(Model m, Ware ware, int index) {
        super(m, ware, index, 0);
    }

    public UnisonInterval copy(Model m) {
        UnisonInterval iv = new UnisonInterval(m, ware, index);
        iv.copyFrom(this);
        return iv;
    }

} // class UnisonInterval
