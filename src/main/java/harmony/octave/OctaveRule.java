/*
 * Base for rules run by OctaveManager: check gives pass or fail for one interval, and apply
 * records the outcome as an error in the given tracker.
 */
package harmony.octave;

import app.rules.ErrorTracker;
import app.rules.WareBase;
import app.ware.Model;
import app.music.intervals.IntervalData;
import app.music.intervals.IntervalWare;

public abstract class OctaveRule extends WareBase
{
    public OctaveRule(Model context, String strict, boolean active)
	{
		super(context, strict,  active);
	}
	
	public abstract void apply(IntervalWare iv, IntervalData metaIv, ErrorTracker marker);
	
	public abstract boolean check(IntervalWare iv, IntervalData metaIv);
}
