/*
 * Flags perfect fifths formed by an interval whose two notes are each their own startItem. The
 * pair is skipped when the start note's melodic interval in its own voice slot is muted. The
 * root's getNonExtremeVoicesEnabled setting picks the checks: when it is on, only the fifth
 * reached through the primary interval's start marker is tested; when it is off, the interval's
 * own primary fifth is tested first and then that marker fifth. reportViolations records each hit
 * in the ErrorTracker, and isAllowed answers false on the same conditions.
 */
package harmony.doubling;

import app.ware.Model;
import error.ScoreItem;
import app.music.intervals.IntervalData;
import app.music.intervals.IntervalWare;
import app.interval.fifth.PerfectFifth;
import app.rules.ErrorTracker;
import app.util.Nested;
import app.util.SettingsField;

/**
 * Harmonically consecutive perfect 5ths are not allowed.
 */
@Nested
public class ConsecutiveFifthsRule extends VoiceRule {


	/**
	 * Stored as text; isEnabled treats only a case-insensitive "true" as enabled, so values such
	 * as "yes" or "1" disable the rule.
	 */
	@SettingsField
	private String consecutive_fifths_enabled = "true";
	
	/**
	 * Instantiates a new consecutive fifths rule.
	 *
	 * @param m the model
	 * @param name the rule label
	 */
	public ConsecutiveFifthsRule(Model m, String name) {
		super(m, name, true);
		
		// A settings entry replaces the default only when the key is present; a stored value that
		// is not a String makes this cast throw ClassCastException.
		if (model.launcher.settings.get("consecutive_fifths_enabled") != null)
			this.consecutive_fifths_enabled = (String) model.launcher.settings.get("consecutive_fifths_enabled");
	}


	@Override
	public void reportViolations(IntervalWare iw, IntervalData iWata, ErrorTracker et) {
		
		// The branches are exclusive: while non-extreme voices are enabled, the direct
		// primary-interval check in the else branch is never made.
		if (getRoot().intervalRules.voiceRules.getNonExtremeVoicesEnabled()) {
			// check for 5-3 chords ending
			if ((
			iw == iWata.startMarker.getEndMarker() &&
			iw.primaryInterval.getStartMarker().getEndMarker().ware != null 	&& 
			iw.getStartNote() == iw.getStartNote().startItem && 
			iw.getEndNote() == iw.getEndNote().startItem		
			&&
			iw.primaryInterval.getStartMarker().getEndMarker().ware instanceof PerfectFifth
			&& !iw.getStartNote().getMelodyIvs().get(iw.getStartNote().getVoiceIdx()).muted)) {
				// The reported items are this interval's own start and end notes, not the notes of
				// the marker interval that was tested.
				et.addError(this, getRoot().getConsecutiveFifthsError(), new ScoreItem[] { iw.getStartNote(), iw.getEndNote() });	
			}
			
			
		} else {
			//consecutive piv - a prima
			if ((iw.primaryInterval.ware != null && iw.primaryInterval.ware instanceof PerfectFifth &&
					iw.getStartNote() == iw.getStartNote().startItem && iw.getEndNote() == iw.getEndNote().startItem && 
					!iw.getStartNote().getMelodyIvs().get(iw.getStartNote().getVoiceIdx()).muted)) 
			{
				// Returning here means an interval that also matches the marker-fifth test below
				// gets one error, not two.
				et.addError(this, getRoot().getConsecutiveFifthsError(), new ScoreItem[] { iw.getStartNote(), iw.getEndNote() });
				return;
			}

			//consecutive piv - a quinte
			if ((
			iw == iWata.startMarker.getEndMarker() &&
			iw.primaryInterval.getStartMarker().getEndMarker().ware != null 		&& 
			iw.getStartNote() == iw.getStartNote().startItem && 
			iw.getEndNote() == iw.getEndNote().startItem
		
		&& iw.primaryInterval.getStartMarker().getEndMarker().ware instanceof PerfectFifth
		&& !iw.getStartNote().getMelodyIvs().get(iw.getStartNote().getVoiceIdx()).muted)
		
		) {
				et.addError(this, getRoot().getConsecutiveFifthsError(), new ScoreItem[] { iw.getStartNote(), iw.getEndNote() });
			}	
			
		}



	}

	/**
	 * Uses the same conditions in the same order as reportViolations; if only one is changed,
	 * checking and reporting will disagree.
	 */
	@Override
	public boolean isAllowed(IntervalWare iw, IntervalData iWata) {
		
		if (getRoot().intervalRules.voiceRules.getNonExtremeVoicesEnabled()) {
			// check for 5-3 chords ending
			if ((
			iw == iWata.startMarker.getEndMarker() &&
			iw.primaryInterval.getStartMarker().getEndMarker().ware != null 	&& 
			iw.getStartNote() == iw.getStartNote().startItem && 
			iw.getEndNote() == iw.getEndNote().startItem		
			&&
			iw.primaryInterval.getStartMarker().getEndMarker().ware instanceof PerfectFifth
			&& !iw.getStartNote().getMelodyIvs().get(iw.getStartNote().getVoiceIdx()).muted)) {
				return false;	
			}
			
			
		} else {
			//consecutive piv - a prima
			if ((iw.primaryInterval.ware != null && iw.primaryInterval.ware instanceof PerfectFifth &&
					iw.getStartNote() == iw.getStartNote().startItem && iw.getEndNote() == iw.getEndNote().startItem && 
					!iw.getStartNote().getMelodyIvs().get(iw.getStartNote().getVoiceIdx()).muted)) 
			{
				return false;
			}

			//consecutive piv - a quinte
			if ((
			iw == iWata.startMarker.getEndMarker() &&
			iw.primaryInterval.getStartMarker().getEndMarker().ware != null 		&& 
			iw.getStartNote() == iw.getStartNote().startItem && 
			iw.getEndNote() == iw.getEndNote().startItem
		
		&& iw.primaryInterval.getStartMarker().getEndMarker().ware instanceof PerfectFifth
		&& !iw.getStartNote().getMelodyIvs().get(iw.getStartNote().getVoiceIdx()).muted)
		
		) {
				return false;				
			}	
			
		}



		// Reached when no test matched, for example when the start note's melodic interval is
		// muted or either note is not its own startItem.
		return true;
	
		
	}

	/**
	 * Joins two fragments of the direct fifth and octave messages on the same line.
	 */
	public static String separator() {
		return " ";
	}

	/**
	 * Joins two fragments of the direct fifth and octave messages on a new line.
	 */
	public static String altSeparator() {
		return "<br>";
	}
	
	/**
	 * Boolean.valueOf ignores case, so "TRUE" enables the rule, while "yes" or a null field
	 * disables it.
	 */
	public boolean isEnabled() {
		return Boolean.valueOf(consecutive_fifths_enabled);
	}
	public void setEnabled(Boolean can) {
		// A null argument selects String.valueOf(Object) and is stored as the text "null", which
		// isEnabled then reads as false.
		this.consecutive_fifths_enabled = String.valueOf(can);
	}

}
