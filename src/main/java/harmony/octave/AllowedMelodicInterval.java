/*
 * An octave rule that marks every interval it is attached to: apply always adds an error naming
 * the interval's label, and check always returns false, so OctaveManager.isValid fails for any
 * tick holding such an interval. isEnabled is fixed at true.
 */
package harmony.octave;

import app.rules.ErrorTracker;
import app.ware.Model;
import app.music.intervals.IntervalData;
import app.music.intervals.IntervalWare;
import error.ScoreItem;
import app.util.Nested;

@Nested
public class AllowedMelodicInterval extends OctaveRule
{        
    public AllowedMelodicInterval(Model context, String strict)
	{
        super(context, strict, true);
    }

    @Override
    public void apply(IntervalWare node, IntervalData data, ErrorTracker marker)
	{		
		marker.addError(this, getRoot().getAllowedIv() + " " + node.getLabel(), new ScoreItem[]{node.getStartNote(), node.getEndNote()});
	}

    @Override
	public boolean check(IntervalWare invl, IntervalData metaInvl)
	{ return false; }
        
    public boolean isEnabled()
	{ return true; }
}
