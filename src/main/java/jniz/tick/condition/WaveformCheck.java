/*
 * Passes at once unless levelInfo is locked; then every item in the tick, sounding or not, must
 * have its key note's basicSt marked true in the sharpPitches of the tonality ware stored for this
 * tick.
 */
package jniz.tick.condition;

import error.ScoreItem;
import app.music.keysig.KeyWare;
import jniz.search.Solver;

//==============================================================================
public class WaveformCheck extends Condition {
    protected KeyWare waveform;

    //==========================================================================    
    public WaveformCheck(Solver context) {
        super(context);
    }
    
    //==========================================================================
    @Override
    public boolean check() {
        if (!this.context.levelInfo.locked) return true;
        // The cast needs that ware to be a KeyWare.
        this.waveform = (KeyWare) this.context.getSettings().scoreModel.tonalities.get(this.context.tick.index).ware;
        
        for (ScoreItem item: this.context.tick.getNotes()) {
            if (!this.waveform.sharpPitches[item.getKbNote().basicSt]) return false;
        }

        return true;
    }
}
