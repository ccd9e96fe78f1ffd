/*
 * Checks unisons and octaves between two voices that are not fixed, where neither note has an nht,
 * inside a chord group with inversion 0 and level below 3. It rejects certain note steps depending
 * on the chord kind and the key. reportViolations adds an error for both notes at each failing
 * test, and isAllowed returns false there. The chord, degree and note fields are scratch values
 * that both methods overwrite and that keep their last values after a call.
 */
package harmony.doubling;

import app.ware.Model;
import app.chord.Chord;
import app.harmony.chord.ChordVII;
import app.harmony.chord.DiatonicChord;
import app.music.intervals.IntervalData;
import app.music.intervals.IntervalWare;
import app.interval.octave.PerfectOctave;
import harmony.unison.PerfectUnison;
import error.ScoreItem;
import item.Tonality;
import app.music.keysig.KeyWare;
import app.rules.ErrorTracker;
import app.util.Nested;
import app.util.SettingsField;

/**
 * Doubling rule for root position triads.
 */
@Nested
public class RootTriadDoublingRule extends VoiceRule
{
	/**
	 * Parsed by Boolean.valueOf in isEnabled; only "true", in any letter case, enables the rule.
	 */
	@SettingsField
	private String roottriad_doubling_enabled="true";

	/**
	 * Key of the chord group's tonality. It is set only on the general path and kept after the
	 * call returns.
	 */
	protected KeyWare chord;
	/**
	 * Keyboard degree of the start note, used as the index into sharpNumbers.
	 */
	protected int degree;
	/**
	 * Chord group of the interval's start marker, overwritten by each call that gets past the
	 * first tests.
	 */
	protected Chord note;
	
	public RootTriadDoublingRule(Model model, String label)
	{
		super(model,label,true);
		if(model.launcher.settings.get("roottriad_doubling_enabled")!=null)
		{
			roottriad_doubling_enabled=(String)model.launcher.settings.get("roottriad_doubling_enabled");
		}
	}

	/**
	 * The interval leaves without any report when any of these holds: either voice is fixed,
	 * either note has an nht, the interval is neither PerfectUnison nor PerfectOctave, or the
	 * group is inverted or at level 3 or higher.
	 */
	@Override
	public void reportViolations(IntervalWare iv, IntervalData ivL, ErrorTracker rob)
	{
		if(iv.getStartNote().getVoiceRef().isFixed||iv.getEndNote().getVoiceRef().isFixed){}
		else
		if(iv.getStartNote().nht==null&&iv.getEndNote().nht==null
				&&(iv.ware instanceof PerfectUnison||iv.ware instanceof PerfectOctave))
		{
			// The group is looked up through the interval's own start marker, not through ivL.
			note=iv.getStartMarker().getChordGroup();
			if(note.getInversion()==0&&note.getLevel()<3)
			{
				
				// ChordVII groups are tested first and return, so they never reach the key-based
				// checks.
				if(note.ware instanceof ChordVII)
				{
					if(iv.getStartNote().step==0)
					{
						rob.addError(this,getRoot().getRoottriadDoublingError(),
								new ScoreItem[]{iv.getStartNote(),iv.getEndNote()});
					}
					else
					{}
					// A step cannot be both 0 and 2, so this group yields at most one error.
					if(iv.getStartNote().step==2)
					{
						rob.addError(this,getRoot().getRoottriadDoublingError(),
								new ScoreItem[]{iv.getStartNote(),iv.getEndNote()});
					}
					else
					{}
					return;
				
				}
				else
				if(note.ware instanceof DiatonicChord&&!((KeyWare)((Tonality)model.tonalities.get(note.index)).ware).major)
				{
					// Reached for DiatonicChord groups whose tonality, looked up by the group's
					// index, is not major; steps 1 and 2 are rejected.
					if(iv.getStartNote().step==1)
					{
						rob.addError(this,getRoot().getRoottriadDoublingError(),
								new ScoreItem[]{iv.getStartNote(),iv.getEndNote()});
					}
					else
					{}
					if(iv.getStartNote().step==2)
					{
						rob.addError(this,getRoot().getRoottriadDoublingError(),
								new ScoreItem[]{iv.getStartNote(),iv.getEndNote()});
					}
					else
					{}
					return;		
				}
				else
				{}

				// Other groups flag step 1 or 2 only when sharpNumbers at the start note's
				// scale step (its degree) is 1, 2, 5 or 6.
				chord=(KeyWare)((Tonality)model.tonalities.get(note.index)).ware;
				if(iv.getStartNote().step==1)
				{
					// The degree is read only once the step is known to be 1, so notes at other
					// steps never index sharpNumbers.
					degree=iv.getStartNote().getKbNote().degree;
					// Example: if sharpNumbers at this degree is 5, an error is added; if it is 3,
					// nothing is.
					if(chord.sharpNumbers[degree]==1||chord.sharpNumbers[degree]==2
							||chord.sharpNumbers[degree]==5||chord.sharpNumbers[degree]==6)
					{
						rob.addError(this,getRoot().getRoottriadDoublingError(),
								new ScoreItem[]{iv.getStartNote(),iv.getEndNote()});
					}
					else
					{}
					// Returning here means a step-1 note never reaches the step-2 test below.
					return;
				}
				else
				{}
				if(iv.getStartNote().step==2)
				{
					degree=iv.getStartNote().getKbNote().degree;
					if(chord.sharpNumbers[degree]==1||chord.sharpNumbers[degree]==2
							||chord.sharpNumbers[degree]==5||chord.sharpNumbers[degree]==6)
					{
						rob.addError(this,getRoot().getRoottriadDoublingError(),
								new ScoreItem[]{iv.getStartNote(),iv.getEndNote()});
					}
					else
					{}
					return;
				}
				else
				{}
			}
			else
			{}
		}
		else
		{}
	}

	/**
	 * Mirrors reportViolations. On the general path, a step-1 note that passes falls through to
	 * the step-2 test, which cannot match, so the result still equals the outcome of
	 * reportViolations.
	 */
	@Override
	public boolean isAllowed(IntervalWare iv, IntervalData ivL)
	{
		if(iv.getStartNote().getVoiceRef().isFixed||iv.getEndNote().getVoiceRef().isFixed){}
		else
		if(iv.getStartNote().nht==null&&iv.getEndNote().nht==null
				&&(iv.ware instanceof PerfectUnison||iv.ware instanceof PerfectOctave))
		{
			note=iv.getStartMarker().getChordGroup();
			if(note.getInversion()==0&&note.getLevel()<3)
			{
				
				if(note.ware instanceof ChordVII)
				{
					if(iv.getStartNote().step==0)
					{
						return false;
					}
					else
					{}
					if(iv.getStartNote().step==2)
					{
						return false;
					}
					else
					{}
					return true;
				
				}
				else
				if(note.ware instanceof DiatonicChord&&!((KeyWare)((Tonality)model.tonalities.get(note.index)).ware).major)
				{
					if(iv.getStartNote().step==1)
					{
						return false;
					}
					else
					{}
					if(iv.getStartNote().step==2)
					{
						return false;
					}
					else
					{}
					return true;
				}
				else
				{}

				// Sets the shared chord field before either step test reads it.
				chord=(KeyWare)((Tonality)model.tonalities.get(note.index)).ware;
				if(iv.getStartNote().step==1)
				{
					degree=iv.getStartNote().getKbNote().degree;
					if(chord.sharpNumbers[degree]==1||chord.sharpNumbers[degree]==2
							||chord.sharpNumbers[degree]==5||chord.sharpNumbers[degree]==6)
					{
						return false;
					}
					else
					{}
				}
				else
				{}
				if(iv.getStartNote().step==2)
				{
					degree=iv.getStartNote().getKbNote().degree;
					if(chord.sharpNumbers[degree]==1||chord.sharpNumbers[degree]==2
							||chord.sharpNumbers[degree]==5||chord.sharpNumbers[degree]==6)
					{
						return false;
					}
					else
					{}
				}
				else
				{}
			}
			else
			{}
		}
		else
		{}
		// Also reached for fixed voices, notes with an nht, and intervals that are neither unisons
		// nor octaves.
		return true;
	}

	public boolean isEnabled()
	{
		return Boolean.valueOf(roottriad_doubling_enabled);
	}
	
	public void setEnabled(Boolean enabled)
	{
		roottriad_doubling_enabled=String.valueOf(enabled);
	}
}
