/*
 * Shared base of UnisonInterval and MelodicInterval, passing the rules array index on to
 * IntervalWare.
 */
package app.music.intervals;

import app.ware.Model;
import app.ware.Ware;

public class VoiceInterval extends IntervalWare {

    public VoiceInterval(Model m, Ware ware, int index, int rulesArrayIdx) {
        super(m, ware, index, rulesArrayIdx);
    }

} // VoiceInterval
