package jniz.tick.condition;

import jniz.search.Solver;

/**
 * Checks the note flag of the first item of the chord group's first degree
 *
 */
public class FirstVoiceCheck extends Condition {
    public FirstVoiceCheck(Solver solver) {
        super(solver);
    }

    @Override
    public boolean check() {
        // Uses the same lookup as loadTickState, so only the flagged isDotted value passes.
        return this.context.levelInfo.noteFlags[this.context.tick.getChordGroup().getDegrees().get(0).get(0).getKbNote().degree];
    }
}
