/*
 * Checks a harmonic interval whose two voices move in the same direction, using each note's own
 * melodic interval taken from getMelodyIvs at that note's voice index. reportViolations and
 * isAllowed walk the same decision tree. At each failing leaf, reportViolations adds an HTML error
 * naming both notes to the ErrorTracker, with one of three explanation texts, and isAllowed
 * returns false. The constructor replaces the default enabled flag with the launcher setting when
 * one is stored.
 */
package harmony.doubling;

import app.ware.Model;
import app.harmony.chord.ChordPattern;
import app.harmony.chord.ChordVoicing;
import app.harmony.chord.DegreeChord;
import app.music.intervals.IntervalData;
import app.music.intervals.IntervalWare;
import app.music.intervals.VoiceInterval;
import app.interval.second.MinorSecond;
import error.ScoreItem;
import app.rules.ErrorTracker;
import app.util.Nested;
import app.util.SettingsField;

/**
 * Direct fifths rule.
 */
@Nested
public class DirectFifthRule extends VoiceRule
{
	/**
	 * Kept as text so it can be stored as a setting. isEnabled parses it with Boolean.valueOf, so
	 * only "true" in any letter case enables the rule and any other text disables it.
	 */
	@SettingsField
	private String direct_fifth_enabled="true";
	
	/**
	 * The stored setting is cast to String, so a stored value of another type throws
	 * ClassCastException here.
	 */
	public DirectFifthRule(Model model, String label)
	{
		super(model,label,true);
		if(model.launcher.settings.get("direct_fifth_enabled")!=null)
		{
			direct_fifth_enabled=(String)model.launcher.settings.get("direct_fifth_enabled");
		}
	}
	
	/**
	 * Explanation used when the interval is the end marker of a pattern, voicing or degree chord
	 * group and the start note's move is not harmonic.
	 */
	private String buildPrimaryMessage()
	{
		return getRoot().getIntervalExtremeVoices()+ConsecutiveFifthsRule.separator()+getRoot().getChordStrongdegrees()
				+ConsecutiveFifthsRule.separator()+getRoot().getIntervalUppervoice()+getRoot().getIntervalBystep();
	}
	
	/**
	 * Explanation used at the end marker of any other chord group when the start note's move is
	 * not a descending minor second. It differs from the primary text in the alternate separator
	 * and the descending-minor-second phrase.
	 */
	private String buildSecondaryMessage()
	{
		return getRoot().getIntervalExtremeVoices()+ConsecutiveFifthsRule.separator()+getRoot().getChordStrongdegrees()
				+ConsecutiveFifthsRule.altSeparator()+getRoot().getIntervalUppervoice()+
				getRoot().getIntervalBydescendingMinorsecond();
	}

	/**
	 * Explanation used for intervals that are not the end marker; it chains three phrases joined
	 * by getOr.
	 */
	private String buildTertiaryMessage()
	{
		return getRoot().getIntervalExtremeVoices()+ConsecutiveFifthsRule.altSeparator()+
				getRoot().getIntervalUppervoice()+getRoot().getIntervalBystep()+
				getRoot().getOr()+getRoot().getChordBoth()+getRoot().getChordCommonnotes()+
				getRoot().getOr()+getRoot().getIntervalLowervoice()+getRoot().getIntervalBystep()+
				getRoot().getChordStrongdegrees();
	}
	/**
	 * An interval with no primary ware, or whose voices do not both rise or both fall, never
	 * reports. Example: both voices rising at the end marker of a DegreeChord group, with the
	 * start note's move not harmonic, gives the primary message. The same motion away from the end
	 * marker is reported only when none of the four allowances below holds.
	 */
	@Override
	public void reportViolations(IntervalWare iv, IntervalData ivL, ErrorTracker rob)
	{
		// both voices move in the same direction
		if(iv.primaryInterval.ware!=null
			&&(((VoiceInterval)iv.getStartNote().getMelodyIvs().get(iv.getStartNote().getVoiceIdx())).ascending
			&&((VoiceInterval)iv.getEndNote().getMelodyIvs().get(iv.getEndNote().getVoiceIdx())).ascending
			||((VoiceInterval)iv.getStartNote().getMelodyIvs().get(iv.getStartNote().getVoiceIdx())).descending
			&&((VoiceInterval)iv.getEndNote().getMelodyIvs().get(iv.getEndNote().getVoiceIdx())).descending))
		{
			// Identity comparison: only the interval object recorded as the start marker's end
			// marker takes this branch.
			if(iv==ivL.startMarker.getEndMarker())
			{
				if(ivL.startMarker.getChordGroup().ware instanceof ChordPattern
						||ivL.startMarker.getChordGroup().ware instanceof ChordVoicing
						||ivL.startMarker.getChordGroup().ware instanceof DegreeChord)
				{
					// In these three chord kinds, a harmonic move by the start note excuses the
					// interval.
					if(((VoiceInterval)iv.getStartNote().getMelodyIvs().get(iv.getStartNote().getVoiceIdx())).harmonic)
					{
						//allow
					}
					else
					{
						rob.addError(this,new StringBuilder().append("<html>").append(getRoot().getDirectFifthError()).append("<br>").append(buildPrimaryMessage()).append("</html>").toString(),
								new ScoreItem[] {iv.getStartNote(),iv.getEndNote()});
					}
				}
				else
				if(((VoiceInterval)iv.getStartNote().getMelodyIvs().get(iv.getStartNote().getVoiceIdx())).descending
						&&(((VoiceInterval)iv.getStartNote().getMelodyIvs().get(iv.getStartNote().getVoiceIdx())).ware instanceof MinorSecond))
				{
					//allow
				}
				else
				{
					// For other chord group kinds, the only excuse is the start note descending by
					// a minor second.
					rob.addError(this,new StringBuilder().append("<html>").append(getRoot().getDirectFifthError()).append("<br>").append(buildSecondaryMessage()).append("</html>").toString(),
							new ScoreItem[] {iv.getStartNote(),iv.getEndNote()});
				}
			}
			else
			if(getRoot().intervalRules.voiceRules.getNonExtremeVoicesEnabled()
				||((VoiceInterval)iv.getStartNote().getMelodyIvs().get(iv.getStartNote().getVoiceIdx())).harmonic
				||ivL.startMarker.getChordGroup().getCommonNote()
				||(((VoiceInterval)iv.getEndNote().getMelodyIvs().get(iv.getEndNote().getVoiceIdx())).harmonic
					&&(ivL.startMarker.getChordGroup().ware instanceof ChordPattern
						||ivL.startMarker.getChordGroup().ware instanceof ChordVoicing
						||ivL.startMarker.getChordGroup().ware instanceof DegreeChord)))
			{
				//allow
			}
			else
			{
				// Reached only when all of these hold: non-extreme voices are disabled, the start
				// note's move is not harmonic, the group has no common note, and the end note's
				// move is not harmonic inside a pattern, voicing or degree chord group.
				rob.addError(this,new StringBuilder().append("<html>").append(getRoot().getDirectFifthError()).append("<br>").append(buildTertiaryMessage()).append("</html>").toString(),
						new ScoreItem[] {iv.getStartNote(),iv.getEndNote()});
			}
		}
		else
		{
			//allow
		}
	}

	/**
	 * Mirrors reportViolations branch for branch. It returns false exactly where that method adds
	 * an error and true otherwise, so the two must be changed together.
	 */
	@Override
	public boolean isAllowed(IntervalWare iv, IntervalData ivL)
	{
		// both voices move in the same direction
		if(iv.primaryInterval.ware!=null
			&&(((VoiceInterval)iv.getStartNote().getMelodyIvs().get(iv.getStartNote().getVoiceIdx())).ascending
			&&((VoiceInterval)iv.getEndNote().getMelodyIvs().get(iv.getEndNote().getVoiceIdx())).ascending
			||((VoiceInterval)iv.getStartNote().getMelodyIvs().get(iv.getStartNote().getVoiceIdx())).descending
			&&((VoiceInterval)iv.getEndNote().getMelodyIvs().get(iv.getEndNote().getVoiceIdx())).descending))
		{
			if(iv==ivL.startMarker.getEndMarker())
			{
				if(ivL.startMarker.getChordGroup().ware instanceof ChordPattern
						||ivL.startMarker.getChordGroup().ware instanceof ChordVoicing
						||ivL.startMarker.getChordGroup().ware instanceof DegreeChord)
				{
					if(((VoiceInterval)iv.getStartNote().getMelodyIvs().get(iv.getStartNote().getVoiceIdx())).harmonic)
					{
						//allow
					}
					else
					{
						return false;
					}
				}
				else
				if(((VoiceInterval)iv.getStartNote().getMelodyIvs().get(iv.getStartNote().getVoiceIdx())).descending
						&&(((VoiceInterval)iv.getStartNote().getMelodyIvs().get(iv.getStartNote().getVoiceIdx())).ware instanceof MinorSecond))
				{
					//allow
				}
				else
				{
					return false;
				}
			}
			else
			if(getRoot().intervalRules.voiceRules.getNonExtremeVoicesEnabled()
						||((VoiceInterval)iv.getStartNote().getMelodyIvs().get(iv.getStartNote().getVoiceIdx())).harmonic
						||ivL.startMarker.getChordGroup().getCommonNote()
						||(((VoiceInterval)iv.getEndNote().getMelodyIvs().get(iv.getEndNote().getVoiceIdx())).harmonic
							&&(ivL.startMarker.getChordGroup().ware instanceof ChordPattern
								||ivL.startMarker.getChordGroup().ware instanceof ChordVoicing
								||ivL.startMarker.getChordGroup().ware instanceof DegreeChord)))
			{
				//allow
			}
			else
			{
				return false;
			}
		}
		else
		{
			//allow
		}
		return true;
	}

	/**
	 * Boolean.valueOf returns false for any text other than "true", ignoring case.
	 */
	public boolean isEnabled()
	{
		return Boolean.valueOf(direct_fifth_enabled);
	}
	
	/**
	 * A null argument is stored as the text "null", which isEnabled then reads as false.
	 */
	public void setEnabled(Boolean enabled)
	{
		direct_fifth_enabled=String.valueOf(enabled);
	}
}
