/*
 * Reports a same-voice interval wider than an octave. OctaveManager calls apply only when the
 * width exceeds 12 and the flag below is false, and apply adds the error without further tests.
 * check always returns false.
 */
package harmony.octave;

import app.rules.ErrorTracker;
import app.ware.Model;
import app.music.intervals.IntervalData;
import app.music.intervals.IntervalWare;
import error.ScoreItem;
import app.util.Nested;
import app.util.SettingsField;

@Nested
public class GreaterOctave extends OctaveRule
{       
    /**
     * Defaults to "false", so wide intervals are reported unless settings turn this on;
     * getGreaterOctaveEnabled parses it with Boolean.valueOf.
     */
    @SettingsField
	private String greater_Octave_enabled = "false";
	
    public GreaterOctave(Model model, String strict)
	{
        super(model, strict, true);
		
		if (this.model.launcher.settings.get("greater_Octave_enabled") != null)
			greater_Octave_enabled = (String) this.model.launcher.settings.get("greater_Octave_enabled");
    }

    @Override
	public void apply(IntervalWare node, IntervalData data, ErrorTracker marker)
	{		
        marker.addError(this, getRoot().getGreaterOctaveError() +" "+ node.getLabel(), new ScoreItem[]{node.getStartNote(), node.getEndNote()});
	}

    @Override
    public boolean check(IntervalWare invl, IntervalData metaInvl)
	{ return false; }
        
    public boolean getGreaterOctaveEnabled()
	{
		return Boolean.valueOf(greater_Octave_enabled);
	}

    public void setGreaterOctaveEnabled(Boolean value)
	{
		greater_Octave_enabled = String.valueOf(value);
	}
}
