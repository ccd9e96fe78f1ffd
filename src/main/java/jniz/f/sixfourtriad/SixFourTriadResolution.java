package jniz.f.sixfourtriad;

import app.ware.Model;
import app.chord.Chord;
import app.chord.ChordNotes;
import error.ScoreItem;
import app.music.intervals.IntervalInstance;
import app.interval.fourth.PerfectFourth;
import app.rules.ErrorTracker;
import app.util.Nested;
import app.util.SettingsField;

/**
 * 4ths that are present in a six-four triad must be tied over
 * into the next chord (same pitch)
 */
@Nested
public class SixFourTriadResolution extends HarmonyRule {

	/**
	 * Read through Boolean.valueOf, so any text other than "true" (any letter case) disables the
	 * rule.
	 */
	@SettingsField
	private String sixfourtriad_resolution_enabled = "true";
	
	/** The chord following the last chord. */
	protected Chord nextChord;

	/**
	 * Instantiates a new six-four triad resolution rule.
	 *
	 * @param m the model
	 * @param name the rule label
	 */
	public SixFourTriadResolution(Model m, String name) {
		super(m, name, true);
		
		if (model.launcher.settings.get("sixfourtriad_resolution_enabled") != null)
			this.sixfourtriad_resolution_enabled = (String) model.launcher.settings.get("sixfourtriad_resolution_enabled");
		
		
	}

	
	/**
	 * Only the last chord is examined, and only when it is in second inversion and below level 3.
	 */
	@Override
	public void apply( Chord chord,
			ChordNotes ivms,ErrorTracker et) {
		//apply if chord is the last chord!
		if (chord.index == chord.lastChord.index && chord.getInversion() == 2
				&& chord.getLevel() < 3) {
			// Requires a chord at lastChord.index + 1 in chords. The lookup runs before any
			// interval is inspected.
			this.nextChord = model.chords.get(chord.lastChord.index + 1);
			for (IntervalInstance ivm : model.ticks.getTick(chord.index).getHarmonicIntervals()) {
				// A fourth fails only when neither note is tied into its next same-voice item at
				// the same st value. One held note is enough to pass. nextSameVoiceItem must be
				// non-null for both notes.
				if (ivm.ware instanceof PerfectFourth) {
					// if not tied to next chord item
					if ((!ivm.getStartNote().nextSameVoiceItem.getNote().isNote || ivm
							.getStartNote().getSt() != ivm.getStartNote().nextSameVoiceItem
							.getSt())
							&& (!ivm.getEndNote().nextSameVoiceItem.getNote().isNote || ivm
									.getEndNote().getSt() != ivm.getEndNote()
									.nextSameVoiceItem.getSt())
					
					)
						et.addError(this, getRoot().getSixfourtriadResolutionError(),
								new ScoreItem[] { ivm.getStartNote(), ivm.getEndNote() });
				}
			}
		}

	}


	/**
	 * Returns false at the first fourth that apply would report. Every other chord passes.
	 */
	@Override
	public boolean check(Chord chord,
			ChordNotes chordNotes) {
		//apply if chord is the last chord!
		if (chord.index == chord.lastChord.index && chord.getInversion() == 2 
				&& chord.getLevel() < 3) {			
			this.nextChord = model.chords.get(chord.lastChord.index + 1);
			for (IntervalInstance ivm : model.ticks.getTick(chord.index).getHarmonicIntervals()) {
				if (ivm.ware instanceof PerfectFourth) {
					// if not tied to next chord item
					if ((!ivm.getStartNote().nextSameVoiceItem.getNote().isNote || ivm
							.getStartNote().getSt() != ivm.getStartNote().nextSameVoiceItem
							.getSt())
							&& (!ivm.getEndNote().nextSameVoiceItem.getNote().isNote || ivm
									.getEndNote().getSt() != ivm.getEndNote()
									.nextSameVoiceItem.getSt())
					
					)
						return false;
				}
			}

			return true;
		}
		
		return true;

	}


	public boolean getSixfourtriadResolutionEnabled() {
		return Boolean.valueOf(sixfourtriad_resolution_enabled);
	}
	public void setSixfourtriadResolutionEnabled(Boolean can) {
		this.sixfourtriad_resolution_enabled = String.valueOf(can);
	}

}
