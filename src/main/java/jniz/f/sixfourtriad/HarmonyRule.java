package jniz.f.sixfourtriad;

import app.rules.ErrorTracker;
import app.rules.WareBase;
import app.ware.Model;
import app.chord.Chord;
import app.chord.ChordNotes;

/**
 * Each subclass tests one condition in two ways: apply reports every violation, and check stops at
 * the first one.
 */
abstract public class HarmonyRule extends WareBase {

	public HarmonyRule(Model parent, String name, boolean active) {
		super(parent, name, active);
	}
	
	// reports every violation of the rule on the chord to the tracker
	public abstract void apply(Chord chord, ChordNotes cL,
			ErrorTracker rob);
	
	// returns false when the chord violates the rule
	public abstract boolean check(Chord chord, ChordNotes cL);
}
