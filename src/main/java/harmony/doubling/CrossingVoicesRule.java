/*
 * Flags voice crossing between any two voices: an ascending interval whose start note has a lower
 * voice index than its end note. Unlike the extreme-voices rule, no start-marker test limits which
 * intervals are checked. isAllowed returns false on the same test.
 */
package harmony.doubling;

import app.ware.Model;
import error.ScoreItem;
import app.music.intervals.IntervalData;
import app.music.intervals.IntervalWare;
import app.rules.ErrorTracker;
import app.util.Nested;
import app.util.SettingsField;

@Nested
public class CrossingVoicesRule extends VoiceRule {

	
	@SettingsField
	private String crossing_voices_enabled = "true";
	
	/**
	 * Instantiates a new crossing voices rule.
	 *
	 * @param m the model
	 * @param name the rule label
	 */
	public CrossingVoicesRule(Model m, String name) {
		super(m, name, false);
		
		if (model.launcher.settings.get("crossing_voices_enabled") != null)
			this.crossing_voices_enabled = (String) model.launcher.settings.get("crossing_voices_enabled");
		
	}


	
	@Override
	public void reportViolations(IntervalWare iw, IntervalData iWata,ErrorTracker et) {

		if (
		 iw.getStartNote().getVoiceIdx() < iw.getEndNote().getVoiceIdx() && iw.ascending) {
				// Reports each note's startItem rather than the note itself.
				et.addError(this, getRoot().getCrossingVoicesError(), new ScoreItem[] { iw.getStartNote().startItem, iw.getEndNote().startItem });
		}
	}

	
	@Override
	public boolean isAllowed(IntervalWare iw,
			IntervalData iWata) {
		if (
		 iw.getStartNote().getVoiceIdx() < iw.getEndNote().getVoiceIdx() && iw.ascending) {
				return false;
		}
		
		// For example, start voice 1 and end voice 2 give true when descending and false when
		// ascending.
		return true;
	}
	
	
	public boolean isEnabled() {
		return Boolean.valueOf(crossing_voices_enabled);
	}
	public void setEnabled(Boolean can) {
		this.crossing_voices_enabled = String.valueOf(can);
	}

}
