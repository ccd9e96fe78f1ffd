/*
 * Flags a doubled note in a chord that reports inversion 1 and a level below 3, when two voices
 * that are not fixed and have no nht set form a perfect unison or octave and the start note is on
 * step 1. Such a doubling passes only if the chord is diatonic and the chord after it in the model
 * is a DegreeChord. reportViolations records errors and isAllowed returns the matching boolean;
 * both overwrite the shared previousNote and currentNote fields.
 */
package harmony.doubling;

import app.rules.ErrorTracker;
import app.ware.Model;
import app.chord.Chord;
import app.harmony.chord.DegreeChord;
import app.harmony.chord.DiatonicChord;
import app.music.intervals.IntervalData;
import app.music.intervals.IntervalWare;
import app.interval.octave.PerfectOctave;
import harmony.unison.PerfectUnison;
import error.ScoreItem;
import app.util.Nested;
import app.util.SettingsField;

@Nested
public class SixTriadDoubling extends VoiceRule
{    
    protected Chord previousNote;
	protected Chord currentNote;
	
	@SettingsField
	private String sixtriad_doubling_enabled = "true";
	
    public SixTriadDoubling(Model context, String strict)
	{
		super(context, strict, true);
		
		if (model.launcher.settings.get("sixtriad_doubling_enabled") != null)
			sixtriad_doubling_enabled = (String) model.launcher.settings.get("sixtriad_doubling_enabled");
	}

    @Override
	public void reportViolations(IntervalWare invl, IntervalData data, ErrorTracker marker)
	{		
		if (invl.getStartNote().getVoiceRef().isFixed || invl.getEndNote().getVoiceRef().isFixed
			|| invl.getStartNote().nht != null || invl.getEndNote().nht != null)
			return;
			
        if (!((invl.ware instanceof PerfectUnison) || (invl.ware instanceof PerfectOctave)))
            return;
						
		previousNote = invl.getStartMarker().getChordGroup();
			
        if (previousNote.getInversion() != 1)
            return;
			
        if (previousNote.getLevel() >= 3)
            return;

		if (invl.getStartNote().step != 1)
			return;
			
		// The next chord is taken one index past the chord's lastChord. A null result counts as a
		// violation, as does a chord that is not diatonic.
		currentNote = previousNote.model.chords.get(previousNote.lastChord.index + 1);
	
        if (!((previousNote.ware instanceof DiatonicChord)
			&& (currentNote != null)
			&& (currentNote.ware instanceof DegreeChord)))
		{
			marker.addError(this, getRoot().getSixtriadDoublingError(), new ScoreItem[]{invl.getStartNote(), invl.getEndNote()});
		}
    }

	@Override
    public boolean isAllowed(IntervalWare invl, IntervalData data)
	{
		if (invl.getStartNote().getVoiceRef().isFixed || invl.getEndNote().getVoiceRef().isFixed
			|| invl.getStartNote().nht != null || invl.getEndNote().nht != null)
			return true;
			
        if (!((invl.ware instanceof PerfectUnison) || (invl.ware instanceof PerfectOctave)))
            return true;
						
		previousNote = invl.getStartMarker().getChordGroup();
			
        if (previousNote.getInversion() != 1)
            return true;
			
        if (previousNote.getLevel() >= 3)
            return true;
		
		if (invl.getStartNote().step != 1)
			return true;
			
		currentNote = previousNote.model.chords.get(previousNote.lastChord.index + 1);
		
        // True only when all three conditions hold, the exact negation of the test in
        // reportViolations: a diatonic chord followed by a DegreeChord passes, a diatonic chord
        // with no next chord fails.
        return ((previousNote.ware instanceof DiatonicChord)
			&& (currentNote != null)
			&& (currentNote.ware instanceof DegreeChord));
    }

    public boolean isEnabled()
	{
		return Boolean.valueOf(sixtriad_doubling_enabled);
	}

    public void setEnabled(Boolean value)
	{
		sixtriad_doubling_enabled = String.valueOf(value);
	}
}
