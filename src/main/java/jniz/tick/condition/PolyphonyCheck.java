package jniz.tick.condition;

import jniz.search.Solver;

/**
 * Checklist item that rejects chord groups with more than one missing level
 * unless the dirty flag is set
 * 
 */
//==============================================================================
public class PolyphonyCheck extends Condition {

    //==========================================================================    
    public PolyphonyCheck(Solver solver) {
        super(solver);
    }

    //==========================================================================
    @Override
    public boolean check() {
        // When dirty is unset, more than one missing level fails. When dirty is set, any number of
        // missing levels passes.
        if (!this.context.levelInfo.dirty && this.context.tick.getChordGroup().getMissingLevels() > 1) return false;
        return true;
    }
}
