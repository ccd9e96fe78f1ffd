/*
 * Runs relation rules over the intervals between different voices in a tick range. refresh
 * rebuilds activeRules from the enabled flags of the rule instances held under the launcher's
 * devices, not the two fields here, then registers with the interval list. isValid fails at the
 * first attached rule whose check fails. apply reports in two passes per tick: first every entry
 * of noteRules on each interval, then each interval's own rules.
 */
package harmony.relation;

import java.util.ArrayList;

import app.rules.HarmonyRules;
import app.rules.RuleBase;
import app.rules.WareBase;
import app.ware.Model;
import app.music.intervals.IntervalData;
import app.music.intervals.IntervalWare;
import game.Tick;
import game.TickData;
import app.util.Nested;

@Nested
public class RelationManager extends RuleBase
{	
    public ArrayList<RelationRule> activeRules, rules;
	
    public ArrayList<WareBase> noteRules;

    @Nested
	public FalseRelation falseRelation;
    @Nested
	public TritoneRelation tritoneRelation;

	public RelationManager(Model context, HarmonyRules core)
	{
		super(context);
        
        this.context = core;

		activeRules = new ArrayList<RelationRule>();
		rules = new ArrayList<RelationRule>();
		noteRules = new ArrayList<WareBase>();
		
		rules.add(falseRelation = new FalseRelation(context, "False relation"));
		rules.add(tritoneRelation = new TritoneRelation(context, "Tritone relation"));

		refresh();
	}
	
	public void refresh()
	{
		activeRules = new ArrayList<RelationRule>();
		
        // Each rule is added only when devices and their rules exist; otherwise activeRules stays
        // empty.
        if (f.launcher.devices != null && f.launcher.devices.rules != null && f.launcher.devices.rules.intervalRules.diffVoicesBuilder.falseRelation.getFalseRelationEnabled())
            activeRules.add(falseRelation);
        if (f.launcher.devices != null && f.launcher.devices.rules != null && f.launcher.devices.rules.intervalRules.diffVoicesBuilder.tritoneRelation.getTritoneRelationEnabled())
            activeRules.add(tritoneRelation);

		f.intervals.intervalList.applyNoteWares(this);
	}

    protected Tick currentSlice;
    protected IntervalWare currentIv;
    /**
     * HarmonyRules whose tracker receives errors; the constructor's Model parameter has the same
     * name, hence this.context = core.
     */
    protected HarmonyRules context;
	
	public boolean isValid(int fTickIdx, int lTickIdx)
	{
		for (int i = fTickIdx; i <= lTickIdx; )
		{
			currentSlice = (Tick) f.ticks.get(i);
			for (int j = 0; j < ((TickData) currentSlice.links).diffVoicesIntervals.size(); )
			{
				currentIv = ((TickData) currentSlice.links).diffVoicesIntervals.get(j);

				for (WareBase r : currentIv.getRules())
				{
					if (!((RelationRule)r).check(currentIv, (IntervalData)currentIv.links))
					{
						// invalid
						return false;
					}
				}
				j++;
			}
			i++;
		}
		
		// valid
		return true;
	}

	public void apply(int fTickIdx, int lTickIdx)
	{
        // Tick 0 is skipped: apply(0, 3) reports ticks 1 to 3, although isValid(0, 3) checks tick
        // 0 as well.
        int fIdx = fTickIdx == 0 ? 1 : fTickIdx;

        for (int i = fIdx; i <= lTickIdx; i++)
		{
			currentSlice = (Tick) f.ticks.get(i);

			for (int j = 0; j < ((TickData) currentSlice.links).diffVoicesIntervals.size(); j++)
			{
				currentIv = ((TickData) currentSlice.links).diffVoicesIntervals.get(j);

				// noteRules starts empty in the constructor; its entries are cast to RelationRule,
				// so they must be of that type.
				for (WareBase r : noteRules)
				{
					((RelationRule)r).apply(currentIv, (IntervalData)currentIv.links, context.tracker);
				}
			}	
			
			for (int j = 0; j < ((TickData) currentSlice.links).diffVoicesIntervals.size(); j++)
			{
				currentIv = ((TickData) currentSlice.links).diffVoicesIntervals.get(j);

				for (WareBase r : currentIv.getRules())
				{
					((RelationRule)r).apply(currentIv, (IntervalData)currentIv.links, context.tracker);
				}
			}	
		}
    }
}
