/*
 * Base for rules run by RelationManager: check gives pass or fail for one interval between voices,
 * and apply records a failure in the tracker.
 */
package harmony.relation;

import app.rules.ErrorTracker;
import app.rules.WareBase;
import app.ware.Model;
import app.music.intervals.IntervalData;
import app.music.intervals.IntervalWare;

public abstract class RelationRule extends WareBase
{
    public RelationRule(Model context, String strict, boolean active)
	{
		super(context, strict, active);
	}
	
	public abstract void apply(IntervalWare iv, IntervalData metaIv, ErrorTracker marker);
	
	public abstract boolean check(IntervalWare iv, IntervalData metaIv);
}
