/*
 * Flags a doubled note in a chord that reports inversion 2 and a level below 3, when two voices
 * that are not fixed and have no nht set form a perfect unison or octave. reportViolations adds
 * errors to an ErrorTracker and isAllowed answers the same question as a boolean, so each false
 * from isAllowed matches one addError. Both overwrite the shared previousNote field before testing
 * it. Which start-note step is forbidden depends on the chord: a ChordVII, a diatonic chord in a
 * non-major key, or anything else.
 */
package harmony.doubling;

import app.rules.ErrorTracker;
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
import app.util.Nested;
import app.util.SettingsField;

@Nested
public class SixFourTriadDoubling extends VoiceRule
{    
    /**
     * Chord group of the interval's start marker, replaced on every call, so it reflects only the
     * most recent interval examined.
     */
    protected Chord previousNote;

	/**
	 * Parsed with Boolean.valueOf, so only "true" in any letter case enables the rule and any
	 * other string disables it.
	 */
	@SettingsField
	private String sixfourtriad_doubling_enabled = "true";
	
    public SixFourTriadDoubling(Model context, String strict)
	{
		super(context, strict, true);
		
		if (model.launcher.settings.get("sixfourtriad_doubling_enabled") != null)
			sixfourtriad_doubling_enabled = (String) model.launcher.settings.get("sixfourtriad_doubling_enabled");
	}

    @Override
	public void reportViolations(IntervalWare invl, IntervalData data, ErrorTracker marker)
	{		
		// Notes in fixed voices and notes whose nht is set are exempt, so such intervals never
		// raise this error.
		if (invl.getStartNote().getVoiceRef().isFixed || invl.getEndNote().getVoiceRef().isFixed
			|| invl.getStartNote().nht != null || invl.getEndNote().nht != null)
			return;
			
        if (!((invl.ware instanceof PerfectUnison) || (invl.ware instanceof PerfectOctave)))
            return;
						
		previousNote = invl.getStartMarker().getChordGroup();
			
        if (previousNote.getInversion() != 2)
            return;
			
        if (previousNote.getLevel() >= 3)
            return;

        if (previousNote.ware instanceof ChordVII)
		{
            // Step 0 and step 2 get different messages; a note matches at most one, so each
            // interval adds at most one error.
            if (invl.getStartNote().step == 0)
				marker.addError(this, getRoot().getSixfourtriadDoubling(), new ScoreItem[]{invl.getStartNote(), invl.getEndNote()});
		
			if (invl.getStartNote().step == 2)
				marker.addError(this, getRoot().getSixfourtriadDoublingError(), new ScoreItem[]{invl.getStartNote(), invl.getEndNote()});
		}
        else if ((previousNote.ware instanceof DiatonicChord) && !((KeyWare) ((Tonality) model.tonalities.get(previousNote.index)).ware).major)
        {
			// Reached only for a diatonic chord whose tonality, looked up by the chord's index, is
			// not major. A diatonic chord in a major key falls to the final branch, where step 1
			// is the one forbidden.
			if (invl.getStartNote().step == 2)
				marker.addError(this, getRoot().getSixfourtriadDoublingError(), new ScoreItem[]{invl.getStartNote(), invl.getEndNote()});
        }
        else
        {
			if (invl.getStartNote().step == 1)
				marker.addError(this, getRoot().getSixfourtriadDoublingError(), new ScoreItem[]{invl.getStartNote(), invl.getEndNote()});
        }
    }

    /*
     Verify
     according to a chord doubling rules at a certain level
     */
	@Override
    public boolean isAllowed(IntervalWare invl, IntervalData data)
	{
		if (invl.getStartNote().getVoiceRef().isFixed || invl.getEndNote().getVoiceRef().isFixed
			|| invl.getStartNote().nht != null || invl.getEndNote().nht != null)
			return true;
			
        if (!((invl.ware instanceof PerfectUnison) || (invl.ware instanceof PerfectOctave)))
            return true;
						
		previousNote = invl.getStartMarker().getChordGroup();
			
        if (previousNote.getInversion() != 2)
            return true;
			
        if (previousNote.getLevel() >= 3)
            return true;

        // Same branches as reportViolations, returning false wherever that method would add an
        // error.
        if (previousNote.ware instanceof ChordVII)
		{
            if (invl.getStartNote().step == 0)
				return false;
		
			if (invl.getStartNote().step == 2)
				return false;
			
			return true;
		}
        else if ((previousNote.ware instanceof DiatonicChord) && !((KeyWare) ((Tonality) model.tonalities.get(previousNote.index)).ware).major)
        {
			if (invl.getStartNote().step == 2)
				return false;
			
			return true;
        }
        else
        {
			if (invl.getStartNote().step == 1)
				return false;
        }

        return true;
    }
	
    public boolean isEnabled()
	{
		return Boolean.valueOf(sixfourtriad_doubling_enabled);
	}

    /**
     * A null value is stored as the string "null", which isEnabled then reads as false.
     */
    public void setEnabled(Boolean value)
	{
		sixfourtriad_doubling_enabled = String.valueOf(value);
	}
}
