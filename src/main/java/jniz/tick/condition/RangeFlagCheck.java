package jniz.tick.condition;

import jniz.search.Solver;

/**
 * Checklist item to check the range flag of the tick's chord group
 * 
 */
//==============================================================================
public class RangeFlagCheck extends Condition {

    //==========================================================================    
    public RangeFlagCheck(Solver solver) {
        super(solver);
    }

    //==========================================================================
    @Override
    public boolean check() {
        // Passes only if the flag at the chord group's inversion is set. The inversion must be
        // below rangeFlags.length.
        return this.context.levelInfo.allowedInversions[this.context.tick.getChordGroup().getInversion()];
    }
}
