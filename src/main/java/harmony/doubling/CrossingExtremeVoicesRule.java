/*
 * Reports voice crossing on the interval that is its start marker's end marker: it is flagged when
 * its start note has the lower voice index and the interval is ascending. isAllowed answers false
 * on the same test.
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
public class CrossingExtremeVoicesRule extends VoiceRule {


	@SettingsField
	private String crossing_extreme_voices_enabled = "true";
	
	/**
	 * Instantiates a new crossing extreme voices rule.
	 *
	 * @param m the model
	 * @param name the rule label
	 */
	public CrossingExtremeVoicesRule(Model m, String name) {
		super(m, name, false);
		
		if (model.launcher.settings.get("crossing_extreme_voices_enabled") != null)
			this.crossing_extreme_voices_enabled = (String) model.launcher.settings.get("crossing_extreme_voices_enabled");
		
	}


	
	@Override
	public void reportViolations(IntervalWare iw, IntervalData iWata,ErrorTracker et) {

		if ((
		iw == iWata.startMarker.getEndMarker() && iw.getStartNote().getVoiceIdx() < iw.getEndNote().getVoiceIdx() && iw.ascending)) {
				// Flags each note's startItem, so the error marks where each note begins.
				et.addError(this, getRoot().getCrossingExtremeVoicesError(), new ScoreItem[] { iw.getStartNote().startItem, iw.getEndNote().startItem });
		}
	}

	
	@Override
	public boolean isAllowed(IntervalWare iw,
			IntervalData iWata) {
		if ((
		iw == iWata.startMarker.getEndMarker() && iw.getStartNote().getVoiceIdx() < iw.getEndNote().getVoiceIdx() && iw.ascending)) {
				return false;
		}
		
		// True, for example, for a descending interval or when the start voice index is not lower
		// than the end's.
		return true;
	}

	
	public boolean isEnabled() {
		return Boolean.valueOf(crossing_extreme_voices_enabled);
	}
	public void setEnabled(Boolean can) {
		this.crossing_extreme_voices_enabled = String.valueOf(can);
	}

}
