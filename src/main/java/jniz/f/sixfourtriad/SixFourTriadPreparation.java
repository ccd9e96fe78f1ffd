/*
 * Checks a second-inversion chord below level 3 whose index equals its firstChord's index for
 * unprepared perfect fourths. It skips ChordVII, and DiatonicChord when the KeyWare at that index
 * is not major. Each perfect fourth among the harmonic intervals at the chord's tick is tested.
 * For ChordPattern chords, a fourth is faulted when it is its start marker's end marker and both
 * notes' first same-voice melodic intervals move in the same direction. For other chords, it is
 * faulted when neither of those intervals is muted. apply records every fault; check returns false
 * at the first.
 */
package jniz.f.sixfourtriad;

import app.ware.Model;
import app.chord.Chord;
import app.chord.ChordNotes;
import app.harmony.chord.ChordPattern;
import app.harmony.chord.ChordVII;
import app.harmony.chord.DiatonicChord;
import error.ScoreItem;
import app.music.intervals.IntervalInstance;
import app.music.intervals.UnisonInterval;
import app.interval.fourth.PerfectFourth;
import app.music.keysig.KeyWare;
import app.rules.ErrorTracker;
import app.util.Nested;
import app.util.SettingsField;

/**
 * Perfect 4ths of the first six-four triad must be prepared.
 */
@Nested
public class SixFourTriadPreparation extends HarmonyRule {

	/**
	 * Text flag; only a case-insensitive "true" counts as enabled.
	 */
	@SettingsField
	private String sixfourtriad_preparation_enabled = "true";
	
	/**
	 * Instantiates a new six-four triad preparation rule.
	 *
	 * @param m the model
	 * @param name the rule label
	 */
	public SixFourTriadPreparation(Model m, String name) {
		super(m, name, true);
		
		// Overrides the default only when the key is present; a non-String value makes the cast
		// throw ClassCastException.
		if (model.launcher.settings.get("sixfourtriad_preparation_enabled") != null)
			this.sixfourtriad_preparation_enabled = (String) model.launcher.settings.get("sixfourtriad_preparation_enabled");
		
		
	}


	
	
	@Override
	public void apply(Chord chord, ChordNotes notes, ErrorTracker et) {
		// check if first 6-4 chord
		if (chord.index == chord.firstChord.index && chord.getInversion() == 2
		&& chord.getLevel() < 3) {
			// check for valid chord ware
			if (
				chord.ware instanceof ChordVII || 
				(chord.ware instanceof DiatonicChord && !((KeyWare) model.tonalities.get(chord.index).ware).major)
			)
				return;
				
			
			
			// Every harmonic interval at the chord's tick is examined; intervals other than
			// perfect fourths are passed over.
			for (IntervalInstance ivm : model.ticks.getTick(chord.index).getHarmonicIntervals()) {
				
				if (ivm.ware instanceof PerfectFourth) {
					// check if interval is between just played notes
					if (chord.ware instanceof ChordPattern) {
						// Example: both first same-voice intervals ascending gives an error, and
						// one ascending with one descending gives none. The casts throw
						// ClassCastException if the first entry is not a UnisonInterval.
						if (ivm == ivm.getStartMarker().getEndMarker() && 
						// if there is a sextake
						((((UnisonInterval)ivm.getStartNote().getMelSameVoiceIvs().get(0)).ascending &&
						((UnisonInterval)ivm.getEndNote().getMelSameVoiceIvs().get(0)).ascending) ||
						(((UnisonInterval)ivm.getStartNote().getMelSameVoiceIvs().get(0)).descending &&
						((UnisonInterval)ivm.getEndNote().getMelSameVoiceIvs().get(0)).descending))
						
						) {
							et.addError(this, getRoot().getSixfourtriadPreparationError(),
									new ScoreItem[] { ivm.getStartNote(), ivm.getEndNote() });
						}
						
					} else {
						// For chord types other than ChordPattern, only a muted first melodic
						// interval on either note excuses the fourth.
						if ( !((UnisonInterval)ivm.getStartNote().getMelSameVoiceIvs().get(0)).muted && 
						!((UnisonInterval)ivm.getEndNote().getMelSameVoiceIvs().get(0)).muted) {
							et.addError(this, getRoot().getSixfourtriadPreparationError(),
									new ScoreItem[] { ivm.getStartNote(), ivm.getEndNote() });
						}	
					}
						
				}
			}
		}
	}


	/**
	 * Uses the same gates and tests as apply, but stops with false at the first faulty fourth
	 * instead of recording it.
	 */
	@Override
	public boolean check(Chord chord,
			ChordNotes ivms) {
		
		// check if first 6-4 chord
		if (chord.index == chord.firstChord.index && chord.getInversion() == 2
		&& chord.getLevel() < 3) {
			// check for valid chord ware
			if (
				chord.ware instanceof ChordVII || 
				(chord.ware instanceof DiatonicChord && !((KeyWare) model.tonalities.get(chord.index).ware).major)
			)
				return true;
				
			
			
			for (IntervalInstance ivm : model.ticks.getTick(chord.index).getHarmonicIntervals()) {
				
				if (ivm.ware instanceof PerfectFourth) {
					// check if interval is between just played notes
					if (chord.ware instanceof ChordPattern) {
						if (ivm == ivm.getStartMarker().getEndMarker() && 
						// if there is a sextake
						((((UnisonInterval)ivm.getStartNote().getMelSameVoiceIvs().get(0)).ascending &&
						((UnisonInterval)ivm.getEndNote().getMelSameVoiceIvs().get(0)).ascending) ||
						(((UnisonInterval)ivm.getStartNote().getMelSameVoiceIvs().get(0)).descending &&
						((UnisonInterval)ivm.getEndNote().getMelSameVoiceIvs().get(0)).descending))
						
						)
							return false;
						
					} else {
						if ( !((UnisonInterval)ivm.getStartNote().getMelSameVoiceIvs().get(0)).muted && 
						!((UnisonInterval)ivm.getEndNote().getMelSameVoiceIvs().get(0)).muted)
							return false;	
					}
						
				}
			}
			
			// All fourths passed, or the chord had none.
			return true;
			
			
		}
		
		// Chords that are not the first, not in second inversion or at level 3 or above are not
		// subject to this rule.
		return true;
		
	}

	/**
	 * Boolean.valueOf is case-insensitive; null or any text other than "true" reads as false.
	 */
	public boolean getSixfourtriadPreparationEnabled() {
		return Boolean.valueOf(sixfourtriad_preparation_enabled);
	}
	/**
	 * A null argument is stored as "null", which the getter reads as disabled.
	 */
	public void setSixfourtriadPreparationEnabled(Boolean can) {
		this.sixfourtriad_preparation_enabled = String.valueOf(can);
	}

}
