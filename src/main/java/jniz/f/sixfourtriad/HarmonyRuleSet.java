/*
 * Builds the seven harmony rules and gives every chord of f.chords its own list of rules to run.
 * applyToChord chooses that list from the chord's place in the sequence and from enabled flags
 * read through f.launcher.devices.rules.chordRules. applyRange then runs apply on each chord in a
 * tick range, sending errors to ruleBook.tracker, while checkRange runs check and stops at the
 * first failure. The constructor ends with applyAll, so each chord has a rule list once the set
 * exists.
 */
package jniz.f.sixfourtriad;

import java.util.ArrayList;

import jniz.config.Loggable;
import app.rules.HarmonyRules;
import app.rules.RuleBase;
import app.rules.WareBase;
import app.util.Nested;
import app.ware.Model;
import app.chord.Chord;
import app.chord.ChordNotes;

@Nested
public class HarmonyRuleSet extends RuleBase implements Loggable {

	/**
	 * Holds the seven rules in creation order; the range methods run each chord's own list
	 * instead.
	 */
	public ArrayList<HarmonyRule> rules;
	
	public ArrayList<WareBase> chordRules;
	
	@Nested
	public CommonNotesRule commonNotesRule;

	@Nested
	public DissonanceDoublingRule dissonanceDoublingRule;

	@Nested
	public DissonancePreparationRule dissonancePreparationRule;

	@Nested
	public SixFourTriadResolution sixFourResolutionRule;

	@Nested
	public SixFourTriadPreparation sixFourPreparationRule;

	@Nested
	public SeventhToTonicRule seventhToTonicRule;

	@Nested
	public DissonanceResolutionRule dissonanceResolutionRule;
	
	/**
	 * Overwritten on each step of checkRange and applyRange, so it holds the last chord visited.
	 */
	protected Chord currentChord;
	
	protected HarmonyRules ruleBook;
	
	/**
	 * applyAll runs last, after every rule field is set, because applyToChord adds those fields to
	 * each chord's list.
	 */
	public HarmonyRuleSet(Model parent, HarmonyRules ruleBook) {
		super(parent);
		this.ruleBook = ruleBook;

		rules = new ArrayList<HarmonyRule>();
		chordRules = new ArrayList<>();

		commonNotesRule = new CommonNotesRule(parent, "Common Notes");
		rules.add(commonNotesRule);

		dissonanceDoublingRule = new DissonanceDoublingRule(parent,
				"Dissonances doubling");
		rules.add(dissonanceDoublingRule);

		dissonancePreparationRule = new DissonancePreparationRule(parent,
				"Dissonances preparation");
		rules.add(dissonancePreparationRule);

		sixFourResolutionRule = new SixFourTriadResolution(parent,
				"Six Four Triad Resolution");
		rules.add(sixFourResolutionRule);

		sixFourPreparationRule = new SixFourTriadPreparation(parent,
				"Six Four Triad Preparation");
		rules.add(sixFourPreparationRule);

		seventhToTonicRule = new SeventhToTonicRule(parent, "Seventh to tonic");
		rules.add(seventhToTonicRule);

		dissonanceResolutionRule = new DissonanceResolutionRule(parent,
				"Dissonances resolution");
		rules.add(dissonanceResolutionRule);

		// assign the rules to every chord
		applyAll();
	}

	/**
	 * Passes true, so dissonance resolution is included wherever its enabled flag holds.
	 */
	public void applyAll() {
		for (int i = 0; i < f.chords.size(); i++) {
			applyToChord(f.chords.getChord(i), true);
		}
	}

	public void applyWithResolution(boolean dissonance_resolution_solver) {
		for (int i = 0; i < f.chords.size(); i++) {
			applyToChord(f.chords.getChord(i),
					dissonance_resolution_solver);
		}
	}

	/**
	 * A fresh list replaces the old one, so calling again does not stack rules. Doubling is always
	 * added; preparation and common-note rules need firstChord.index > 0, and resolution rules
	 * need lastChord.index < size - 1. With three chords, a chord whose lastChord.index is 2 gets
	 * no dissonance resolution, six-four resolution or seventh rule.
	 */
	public void applyToChord(Chord chord, boolean dissonance_resolution_solver) {
		chord.setRules(new ArrayList<WareBase>());

		// Dissonance doubling for each chord
		chord.getRules().add(
				dissonanceDoublingRule);

		// if current chord is not the first chord
		if (chord.firstChord.index > 0) {
			// Dissonance preparation for each chord
			if (f.launcher.devices.rules.chordRules.dissonancePreparationRule
					.getDissonancePreparationEnabled())
				chord.getRules().add(
						dissonancePreparationRule);

			// Six-four triad preparation for each chord
			if (f.launcher.devices.rules.chordRules.sixFourPreparationRule
					.getSixfourtriadPreparationEnabled())
				chord.getRules().add(
						sixFourPreparationRule);

			// Common notes for each chord
			chord.getRules().add(commonNotesRule);
		}

		// if current chord is not the last chord
		if (chord.lastChord.index < f.chords.size() - 1) {
			
			// Dissonance resolution, only when the solver asks for it
			if (f.launcher.devices.rules.chordRules.dissonanceResolutionRule
					.getDissonanceResolutionEnabled())
				if (dissonance_resolution_solver)
					chord.getRules().add(
							dissonanceResolutionRule);

			// Six-four triad resolution for each chord
			if (f.launcher.devices.rules.chordRules.sixFourResolutionRule
					.getSixfourtriadResolutionEnabled())
				chord.getRules().add(
						sixFourResolutionRule);

			// Seventh to tonic for each chord
			if (f.launcher.devices.rules.chordRules.seventhToTonicRule
					.getSeventhToTonicEnabled())
				chord.getRules().add(seventhToTonicRule);
		}
	}
	
	/**
	 * Each rule is cast to HarmonyRule and links to ChordNotes, so every list entry must be a
	 * HarmonyRule. The chord index i is compared with lTickIdx directly.
	 */
	public boolean checkRange(int fTickIdx, int lTickIdx) {
		for(int i = f.chords.firstIndexFrom(fTickIdx); i <= lTickIdx; i=f.chords.nextIndex(i)) {
			currentChord = f.chords.getChord(i);
			for(WareBase rule : currentChord.getRules()) {
				if(!((HarmonyRule)rule).check(currentChord, (ChordNotes) currentChord.links)) {
					return false;
				}
			}
		}
		return true;
	}
	
	public void applyRange(int fTickIdx, int lTickIdx) {
		// Unlike checkRange, this loop also stops at f.chords.size().
		for(int i = f.chords.firstIndexFrom(fTickIdx); i <= lTickIdx && i < f.chords.size(); i=f.chords.nextIndex(i)) {
			currentChord = f.chords.getChord(i);
			for(WareBase rule : currentChord.getRules()) {
				((HarmonyRule)rule).apply(currentChord, (ChordNotes) currentChord.links, ruleBook.tracker);
			}
		}
	}
}
