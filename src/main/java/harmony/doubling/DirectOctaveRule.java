/*
 * Applies the same-direction check as the fifth rule, with its own exceptions. When the primary
 * interval is a PerfectOctave, it applies only if neither note's voice is fixed. reportViolations
 * adds an HTML error with one of two explanation texts, and isAllowed returns false at the same
 * leaves, so both must stay in step. The enabled flag comes from the launcher setting when one is
 * stored.
 */
package harmony.doubling;

import app.ware.Model;
import app.harmony.chord.ChordPattern;
import app.harmony.chord.ChordVoicing;
import app.harmony.chord.DegreeChord;
import app.music.intervals.IntervalData;
import app.music.intervals.IntervalWare;
import app.music.intervals.VoiceInterval;
import app.interval.octave.PerfectOctave;
import app.interval.second.MajorSecond;
import app.interval.second.MinorSecond;
import error.ScoreItem;
import app.rules.ErrorTracker;
import app.util.Nested;
import app.util.SettingsField;

/**
 * Direct octaves rule.
 */
@Nested
public class DirectOctaveRule extends VoiceRule
{
	/**
	 * Parsed by Boolean.valueOf in isEnabled, so any text other than "true", in any letter case,
	 * disables the rule.
	 */
	@SettingsField
	private String direct_octave_enabled="true";
	
	/**
	 * A stored setting of a type other than String throws ClassCastException at the cast.
	 */
	public DirectOctaveRule(Model model, String label)
	{
		super(model,label,true);
		if(model.launcher.settings.get("direct_octave_enabled")!=null)
		{
			direct_octave_enabled=(String)model.launcher.settings.get("direct_octave_enabled");
		}
	}
	
	
	/**
	 * Shared by both end-marker errors: those in pattern, voicing or degree chord groups and those
	 * in any other group.
	 */
	private String buildPrimaryMessage()
	{
		return getRoot().getIntervalExtremeVoices()+ConsecutiveFifthsRule.separator()+getRoot().getChordStrongdegrees()
				+getRoot().getWith()+getRoot().getIntervalUppervoice()+getRoot().getIntervalByHalfstep()+getRoot().getOr()+getRoot().getIntervalUppervoice()+getRoot().getIntervalBydescendingMajorsecond();
	}
	
	/**
	 * Used for intervals that are not the end marker; a space is placed before the getOr text.
	 */
	private String buildSecondaryMessage()
	{
		return getRoot().getIntervalExtremeVoices()+ConsecutiveFifthsRule.altSeparator()+
				" "+getRoot().getOr()+getRoot().getIntervalLowervoice()+getRoot().getIntervalByascendingStep();
	}

	/**
	 * Non-octave primary intervals are checked whatever the voices' fixed state; octaves are
	 * checked only between two voices that are not fixed. Example: at the end marker of a
	 * ChordVoicing group, a start note rising a major second is allowed, one falling a major
	 * second is reported, and a minor second in either direction is allowed. In any other group
	 * kind, every end-marker case is reported.
	 */
	@Override
	public void reportViolations(IntervalWare iv, IntervalData ivL, ErrorTracker rob)
	{
		// both voices move in the same direction
		if(iv.primaryInterval.ware!=null
			&&(!(iv.primaryInterval.ware instanceof PerfectOctave)||!iv.getStartNote().getVoiceRef().isFixed&&!iv.getEndNote().getVoiceRef().isFixed)
			&&(((VoiceInterval)iv.getStartNote().getMelodyIvs().get(iv.getStartNote().getVoiceIdx())).ascending
			&&((VoiceInterval)iv.getEndNote().getMelodyIvs().get(iv.getEndNote().getVoiceIdx())).ascending
			||((VoiceInterval)iv.getStartNote().getMelodyIvs().get(iv.getStartNote().getVoiceIdx())).descending
			&&((VoiceInterval)iv.getEndNote().getMelodyIvs().get(iv.getEndNote().getVoiceIdx())).descending))
		{
			// Identity comparison with the start marker's end marker selects the stricter branch.
			if(iv==ivL.startMarker.getEndMarker())
			{
				if(ivL.startMarker.getChordGroup().ware instanceof ChordPattern
						||ivL.startMarker.getChordGroup().ware instanceof ChordVoicing
						||ivL.startMarker.getChordGroup().ware instanceof DegreeChord)
				{
					// A minor second is accepted in either direction; a major second is accepted
					// only when it rises.
					if(((VoiceInterval)iv.getStartNote().getMelodyIvs().get(iv.getStartNote().getVoiceIdx())).ware instanceof MinorSecond)
					{
						//allow
					}
					else
					if(((VoiceInterval)iv.getStartNote().getMelodyIvs().get(iv.getStartNote().getVoiceIdx())).ascending
							&&(((VoiceInterval)iv.getStartNote().getMelodyIvs().get(iv.getStartNote().getVoiceIdx())).ware instanceof MajorSecond))
					{
						//allow
					}
					else
					{
						rob.addError(this,new StringBuilder().append("<html>").append(getRoot().getDirectOctaveError()).append("<br>").append(buildPrimaryMessage()).append("</html>").toString(),
																		new ScoreItem[] {iv.getStartNote(),iv.getEndNote()});
					}
				}
				else
				{
					// Groups of other kinds offer no exception at the end marker.
					rob.addError(this,new StringBuilder().append("<html>").append(getRoot().getDirectOctaveError()).append("<br>").append(buildPrimaryMessage()).append("</html>").toString(),
																	new ScoreItem[] {iv.getStartNote(),iv.getEndNote()});
				}
			}
			else
			if(getRoot().intervalRules.voiceRules.getNonExtremeVoicesEnabled()
				||((VoiceInterval)iv.getStartNote().getMelodyIvs().get(iv.getStartNote().getVoiceIdx())).harmonic
				||ivL.startMarker.getChordGroup().getCommonNote()
				||(((VoiceInterval)iv.getEndNote().getMelodyIvs().get(iv.getEndNote().getVoiceIdx())).harmonic&&((VoiceInterval)iv.getEndNote().getMelodyIvs().get(iv.getEndNote().getVoiceIdx())).descending))
			{
				//allow
			}
			else
			{
				// Reached when non-extreme voices are disabled, the start note's move is not
				// harmonic, the group has no common note, and the end note's move is not a
				// harmonic descent. Unlike the fifth rule, chord group kind plays no part here.
				rob.addError(this,new StringBuilder().append("<html>").append(getRoot().getDirectOctaveError()).append("<br>").append(buildSecondaryMessage()).append("</html>").toString(),
																new ScoreItem[] {iv.getStartNote(),iv.getEndNote()});
			}
		}
		else
		{
			//allow
		}
	}

	/**
	 * Mirrors reportViolations leaf for leaf, returning false exactly where that method adds an
	 * error.
	 */
	@Override
	public boolean isAllowed(IntervalWare iv, IntervalData ivL)
	{
		// both voices move in the same direction
		if(iv.primaryInterval.ware!=null
			&&(!(iv.primaryInterval.ware instanceof PerfectOctave)||!iv.getStartNote().getVoiceRef().isFixed&&!iv.getEndNote().getVoiceRef().isFixed)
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
					if(((VoiceInterval)iv.getStartNote().getMelodyIvs().get(iv.getStartNote().getVoiceIdx())).ware instanceof MinorSecond)
					{
						//allow
					}
					else
					if(((VoiceInterval)iv.getStartNote().getMelodyIvs().get(iv.getStartNote().getVoiceIdx())).ascending
							&&(((VoiceInterval)iv.getStartNote().getMelodyIvs().get(iv.getStartNote().getVoiceIdx())).ware instanceof MajorSecond))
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
					return false;
				}
			}
			else
			if(getRoot().intervalRules.voiceRules.getNonExtremeVoicesEnabled()
				||((VoiceInterval)iv.getStartNote().getMelodyIvs().get(iv.getStartNote().getVoiceIdx())).harmonic
				||ivL.startMarker.getChordGroup().getCommonNote()
				||(((VoiceInterval)iv.getEndNote().getMelodyIvs().get(iv.getEndNote().getVoiceIdx())).harmonic&&((VoiceInterval)iv.getEndNote().getMelodyIvs().get(iv.getEndNote().getVoiceIdx())).descending))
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

	public boolean isEnabled()
	{
		// Text other than "true", ignoring case, yields false.
		return Boolean.valueOf(direct_octave_enabled);
	}
	
	public void setEnabled(Boolean enabled)
	{
		// A null argument becomes the text "null", which reads as disabled.
		direct_octave_enabled=String.valueOf(enabled);
	}


}
