/*
 * Accepts a tick's chord group by level. A fixedLevel other than -1 must match exactly; otherwise
 * the level may not exceed activeCount and each section flag i must be set exactly when degree
 * list i + 1 is non-empty.
 */
package jniz.tick.condition;

import jniz.search.Solver;

//==============================================================================
public class LevelCheck extends Condition {
    public LevelCheck(Solver solver) {
        super(solver);
    }
    
    @Override
    public boolean check() {
        if (this.context.levelInfo.fixedLevel != -1) {
            if (this.context.tick.getChordGroup().getLevel() == this.context.levelInfo.fixedLevel) return true;
            return false;
        }
        
        if (this.context.tick.getChordGroup().getLevel() > this.context.levelInfo.activeCount) return false;
        // Example: flags true then false require list 1 non-empty and list 2 empty.
        for (int i=0; i < this.context.levelInfo.sectionFlags.length; i++) {
            if (this.context.levelInfo.sectionFlags[i] && this.context.tick.getChordGroup().getDegrees().get(i + 1).size() == 0) return false;
            if (!this.context.levelInfo.sectionFlags[i] && this.context.tick.getChordGroup().getDegrees().get(i + 1).size() != 0) return false;
        }
        return true;
    }
}
