/*
 * Applies the same-direction check to unisons with no musical exceptions. A PerfectUnison primary
 * interval is checked only when neither voice is fixed, while other primary intervals are checked
 * regardless. reportViolations adds a plain-text error for both notes, and isAllowed returns false
 * under exactly the same condition.
 */
package harmony.doubling;

import app.ware.Model;
import app.music.intervals.IntervalData;
import app.music.intervals.IntervalWare;
import app.music.intervals.VoiceInterval;
import harmony.unison.PerfectUnison;
import error.ScoreItem;
import app.rules.ErrorTracker;
import app.util.Nested;
import app.util.SettingsField;

/**
 * Direct unisons rule.
 */
@Nested
public class DirectUnisonRule extends VoiceRule
{
	/**
	 * Only "true", in any letter case, enables the rule, through Boolean.valueOf in isEnabled.
	 */
	@SettingsField
	private String direct_unison_enabled="true";
	
	public DirectUnisonRule(Model model, String label)
	{
		super(model,label,true);
		if(model.launcher.settings.get("direct_unison_enabled")!=null)
		{
			direct_unison_enabled=(String)model.launcher.settings.get("direct_unison_enabled");
		}
	}

	@Override
	public void reportViolations(IntervalWare iv, IntervalData ivL, ErrorTracker rob)
	{
		// both voices move in the same direction
		if(iv.primaryInterval.ware!=null
			&&(!(iv.primaryInterval.ware instanceof PerfectUnison)||(!iv.getStartNote().getVoiceRef().isFixed&&!iv.getEndNote().getVoiceRef().isFixed))
			&&(((VoiceInterval)iv.getStartNote().getMelodyIvs().get(iv.getStartNote().getVoiceIdx())).ascending
			&&((VoiceInterval)iv.getEndNote().getMelodyIvs().get(iv.getEndNote().getVoiceIdx())).ascending
			||((VoiceInterval)iv.getStartNote().getMelodyIvs().get(iv.getStartNote().getVoiceIdx())).descending
			&&((VoiceInterval)iv.getEndNote().getMelodyIvs().get(iv.getEndNote().getVoiceIdx())).descending))
		{
			// With non-extreme voices disabled, every matching interval is reported; with them
			// enabled, only the start marker's end marker is. Example: two voices both falling,
			// away from the end marker, pass only when getNonExtremeVoicesEnabled returns true.
			if(!getRoot().intervalRules.voiceRules.getNonExtremeVoicesEnabled()||iv==ivL.startMarker.getEndMarker())
			{
				// Unlike the fifth and octave rules, the message is not wrapped in HTML.
				rob.addError(this,getRoot().getDirectUnisonError(),new ScoreItem[] {iv.getStartNote(),iv.getEndNote()});
			}
			else{/*allow*/}
		}
		else{/*allow*/}
	}

	@Override
	public boolean isAllowed(IntervalWare iv, IntervalData ivL)
	{
		// both voices move in the same direction
		if(iv.primaryInterval.ware!=null
			&&(!(iv.primaryInterval.ware instanceof PerfectUnison)||(!iv.getStartNote().getVoiceRef().isFixed&&!iv.getEndNote().getVoiceRef().isFixed))
			&&(((VoiceInterval)iv.getStartNote().getMelodyIvs().get(iv.getStartNote().getVoiceIdx())).ascending
			&&((VoiceInterval)iv.getEndNote().getMelodyIvs().get(iv.getEndNote().getVoiceIdx())).ascending
			||((VoiceInterval)iv.getStartNote().getMelodyIvs().get(iv.getStartNote().getVoiceIdx())).descending
			&&((VoiceInterval)iv.getEndNote().getMelodyIvs().get(iv.getEndNote().getVoiceIdx())).descending))
		{
			// Uses the same condition as reportViolations; keep the two in step.
			if(!getRoot().intervalRules.voiceRules.getNonExtremeVoicesEnabled()||iv==ivL.startMarker.getEndMarker())
			{
				return false;
			}
			else{/*allow*/}
		}
		else{/*allow*/}
		return true;
	}

	public boolean isEnabled()
	{
		return Boolean.valueOf(direct_unison_enabled);
	}
	
	public void setEnabled(Boolean enabled)
	{
		direct_unison_enabled=String.valueOf(enabled);
	}
}
