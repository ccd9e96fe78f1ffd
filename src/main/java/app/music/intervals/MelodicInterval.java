/*
 * Melodic interval for a pair of different voices, created with rules index 1; copy() rebuilds it
 * for another model, then calls copyFrom.
 */
package app.music.intervals;

import app.ware.Model;
import app.ware.Ware;

public class MelodicInterval extends VoiceInterval {

    public MelodicInterval(Model m, Ware ware, int index) {
        super(m, ware, index, 1);
    }

    public MelodicInterval copy(Model m) {
        MelodicInterval iv = new MelodicInterval(m, ware, index);
        iv.copyFrom(this);
        return iv;
    }

} // class MelodicInterval
