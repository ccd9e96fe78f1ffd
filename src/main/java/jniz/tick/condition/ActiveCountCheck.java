package jniz.tick.condition;

import error.ScoreItem;
import jniz.search.Solver;

/**
 * Counts the notes whose key note equals the one of their previous item in the
 * same voice and compares the count with the match count by compare mode
 *
 */
//==============================================================================
public class ActiveCountCheck extends Condition {
    protected int count;

    //==========================================================================
    public ActiveCountCheck(Solver solver) {
        super(solver);
    }

    //==========================================================================
    @Override
    public boolean check() {
        // Tick 0 passes without counting anything.
        if (this.context.tick.index == 0) return true;
        this.count = 0;
        for (ScoreItem item: this.context.tick.getNotes()) {
            if (!item.getNote().isNote) continue;
            // Counts by reference, so only items holding the same key note object as their
            // previous item are counted. Non-notes are skipped.
            if (item.getKbNote() == item.prevSameVoiceItem.getKbNote()) this.count++;
        }
        
        // Mode 0 allows at most matchCount repeats, mode 1 exactly that many, and mode 2 at least
        // that many. Any other mode passes.
        if (this.context.levelInfo.compareMode == 0 && this.count > this.context.levelInfo.matchCount) return false;
        if (this.context.levelInfo.compareMode == 1 && this.count != this.context.levelInfo.matchCount) return false;
        if (this.context.levelInfo.compareMode == 2 && this.count < this.context.levelInfo.matchCount) return false;
        
        return true;
    }
}
