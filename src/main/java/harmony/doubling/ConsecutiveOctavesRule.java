/*
 * Flags perfect octaves and perfect unisons between two notes that are each their own startItem. A
 * pair is ignored when either note's voice has isFixed set, or when the start note's melodic
 * interval in its voice slot is muted. With the root's non-extreme-voices setting on, only the
 * octave or unison reached through the primary interval's start marker is tested. With it off, the
 * interval's own primary octave or unison is tested first and then that marker interval.
 * reportViolations records hits with the inherited message, and isAllowed returns false on the
 * same conditions.
 */
package harmony.doubling;

import app.ware.Model;
import error.ScoreItem;
import app.music.intervals.IntervalData;
import app.music.intervals.IntervalWare;
import app.interval.octave.PerfectOctave;
import harmony.unison.PerfectUnison;
import app.rules.ErrorTracker;
import app.util.Nested;
import app.util.SettingsField;

/**
 * Harmonically consecutive perfect octaves and unisons are not allowed
 * between voices that are not fixed.
 */
@Nested
public class ConsecutiveOctavesRule extends VoiceRule {



	/**
	 * Held as text and parsed by isEnabled; any value other than a case-insensitive "true" turns
	 * the rule off.
	 */
	@SettingsField
	private String consecutive_octaves_enabled = "true";
	
	/**
	 * Instantiates a new consecutive octaves rule.
	 *
	 * @param m the model
	 * @param name the rule label
	 */
	public ConsecutiveOctavesRule(Model m, String name) {
		super(m, name, true);
		
		// The settings value is used only when the key exists, and it must be a String or the cast
		// throws ClassCastException.
		if (model.launcher.settings.get("consecutive_octaves_enabled") != null)
			this.consecutive_octaves_enabled = (String) model.launcher.settings.get("consecutive_octaves_enabled");
	}



	
	@Override
	public void reportViolations(IntervalWare iw,
			IntervalData iWata, ErrorTracker et) {
		
		// Both isFixed tests must be false for a report, so a single fixed voice on either note
		// excuses the whole pair.
		if (getRoot().intervalRules.voiceRules.getNonExtremeVoicesEnabled()) {
			// check for 5-3 chords ending
			if ((
			iw == iWata.startMarker.getEndMarker() &&
			iw.primaryInterval.getStartMarker().getEndMarker().ware != null 	&& 
			iw.getStartNote() == iw.getStartNote().startItem && 
			iw.getEndNote() == iw.getEndNote().startItem		
			&&
			(iw.primaryInterval.getStartMarker().getEndMarker().ware instanceof PerfectOctave || 
					iw.primaryInterval.getStartMarker().getEndMarker().ware instanceof PerfectUnison)
			&& !iw.getStartNote().getMelodyIvs().get(iw.getStartNote().getVoiceIdx()).muted
			&& !iw.getStartNote().getVoiceRef().isFixed
			&& !iw.getEndNote().getVoiceRef().isFixed
					)) {
				// Reports with the inherited message text, whereas the fifths rule asks the root
				// for its error text.
				et.addError(this, message, new ScoreItem[] { iw.getStartNote(), iw.getEndNote() });	
			}
			
			
		} else {
			//consecutive piv - a prima
			if ((iw.getStartNote() == iw.getStartNote().startItem && 
				iw.getEndNote() == iw.getEndNote().startItem && 
				iw.primaryInterval.ware != null && 
				(iw.primaryInterval.ware instanceof PerfectOctave 
				|| iw.primaryInterval.ware instanceof PerfectUnison) && 
				!iw.getStartNote().getMelodyIvs().get(iw.getStartNote().getVoiceIdx()).muted
				&& !iw.getStartNote().getVoiceRef().isFixed
				&& !iw.getEndNote().getVoiceRef().isFixed
			
			)) 
			{
				// Stopping here keeps an interval that also matches the marker test below from
				// producing a second error.
				et.addError(this, message, new ScoreItem[] { iw.getStartNote(), iw.getEndNote() });
				return;
			}
			
			//consecutive piv - a quinte
			if ((
			iw == iWata.startMarker.getEndMarker() &&
			iw.primaryInterval.getStartMarker().getEndMarker().ware != null 		&& 
			iw.getStartNote() == iw.getStartNote().startItem && 
			iw.getEndNote() == iw.getEndNote().startItem
		
		&& (iw.primaryInterval.getStartMarker().getEndMarker().ware instanceof PerfectOctave 
				|| iw.primaryInterval.getStartMarker().getEndMarker().ware instanceof PerfectUnison) 
		&& !iw.getStartNote().getMelodyIvs().get(iw.getStartNote().getVoiceIdx()).muted
		&& !iw.getStartNote().getVoiceRef().isFixed
		&& !iw.getEndNote().getVoiceRef().isFixed)
		
		) {
				et.addError(this, message, new ScoreItem[] { iw.getStartNote(), iw.getEndNote() });
			}
			
			
		}



	}

	/**
	 * Mirrors reportViolations. The direct test lists its terms in a different order here, but it
	 * joins the same conditions with &&, so both methods reach the same verdict.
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
			(iw.primaryInterval.getStartMarker().getEndMarker().ware instanceof PerfectOctave || 
					iw.primaryInterval.getStartMarker().getEndMarker().ware instanceof PerfectUnison)
			&& !iw.getStartNote().getMelodyIvs().get(iw.getStartNote().getVoiceIdx()).muted
			&& !iw.getStartNote().getVoiceRef().isFixed
			&& !iw.getEndNote().getVoiceRef().isFixed
					)) {
				// Returning false at the first match makes this a yes-or-no check that records
				// nothing.
				return false;	
			}
			
			
		} else {
			//consecutive piv - a prima
			if ((iw.primaryInterval.ware != null && 
				(iw.primaryInterval.ware instanceof PerfectOctave 
				|| iw.primaryInterval.ware instanceof PerfectUnison) && 
				
				iw.getStartNote() == iw.getStartNote().startItem && 
				iw.getEndNote() == iw.getEndNote().startItem && 
				!iw.getStartNote().getMelodyIvs().get(iw.getStartNote().getVoiceIdx()).muted
				&& !iw.getStartNote().getVoiceRef().isFixed
				&& !iw.getEndNote().getVoiceRef().isFixed
			
			)) 
			{
				return false;
			}
			
			//consecutive piv - a quinte
			if ((
			iw == iWata.startMarker.getEndMarker() &&
			iw.primaryInterval.getStartMarker().getEndMarker().ware != null 		&& 
			iw.getStartNote() == iw.getStartNote().startItem && 
			iw.getEndNote() == iw.getEndNote().startItem
		
		&& (iw.primaryInterval.getStartMarker().getEndMarker().ware instanceof PerfectOctave 
				|| iw.primaryInterval.getStartMarker().getEndMarker().ware instanceof PerfectUnison) 
		&& !iw.getStartNote().getMelodyIvs().get(iw.getStartNote().getVoiceIdx()).muted
		&& !iw.getStartNote().getVoiceRef().isFixed
		&& !iw.getEndNote().getVoiceRef().isFixed)
		
		) {
				return false;
			}
			
			
		}



		// True when nothing matched; for example, a perfect octave whose end note sits in a fixed
		// voice passes.
		return true;
	
		
	}


	/**
	 * Case-insensitive parse: "True" enables the rule; "false", "no" or a null field disables it.
	 */
	public boolean isEnabled() {
		return Boolean.valueOf(consecutive_octaves_enabled);
	}
	/**
	 * Passing null stores the text "null", which isEnabled reads as false.
	 */
	public void setEnabled(Boolean can) {
		this.consecutive_octaves_enabled = String.valueOf(can);
	}

}
