/*
 * Runs octave rules over the same-voice intervals of a tick range. The constructor builds both
 * rules, then refresh registers them with the interval list. isValid walks ticks fTickIdx through
 * lTickIdx inclusive and fails at the first interval that is too wide or whose attached rule's
 * check fails; apply walks the same range and reports each case instead of stopping. Both use the
 * currentSlice and currentIv fields as loop cursors.
 */
package harmony.octave;

import java.util.ArrayList;

import jniz.config.Loggable;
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
public class OctaveManager extends RuleBase implements Loggable
{	
    public ArrayList<OctaveRule> rules;
	
    @Nested
	public AllowedMelodicInterval note;
    @Nested
	public GreaterOctave greaterOctave;

	public OctaveManager(Model context, HarmonyRules core)
	{		
		super(context);
        
        this.config = core;

		rules = new ArrayList<OctaveRule>();
		
		rules.add(note = new AllowedMelodicInterval(context, "Allowed MelIv"));
		rules.add(greaterOctave = new GreaterOctave(context, "Greater Octave"));
		
		// Runs last, once note and greaterOctave are assigned and config is set.
		refresh();
	}
	
	public void refresh()
	{
		f.intervals.intervalList.applySingleNoteWares(this, f.intervals.intervalList.wares);
	}

    protected Tick currentSlice;
    protected IntervalWare currentIv;
    protected HarmonyRules config;

	public boolean isValid(int fTickIdx, int lTickIdx)
	{
		for (int i = fTickIdx; i <= lTickIdx; )
		{
			currentSlice = (Tick) f.ticks.get(i);
			for (int j = 0; j < ((TickData) currentSlice.links).sameVoiceIntervals.size(); )
			{
				currentIv = ((TickData) currentSlice.links).sameVoiceIntervals.get(j);
				
				// A width over 12 fails unless greaterOctave is enabled; validInterval is required, as
				// an interval that lost a note keeps the width it had (apply tests it too).
				if (currentIv.validInterval && currentIv.absoluteDistance > 12 && !greaterOctave.getGreaterOctaveEnabled())
					return false;

				// Each rule attached to the interval must be an OctaveRule, or the cast throws
				// ClassCastException.
				for (WareBase r : currentIv.getRules())
				{
					if (!((OctaveRule)r).check(currentIv, (IntervalData)currentIv.links))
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
        // Every tick of the range is reported, as isValid tests each tick.
        for (int i = fTickIdx; i <= lTickIdx; i++)
		{
			currentSlice = (Tick) f.ticks.get(i);

			for (int j = 0; j < ((TickData) currentSlice.links).sameVoiceIntervals.size(); j++)
			{
				currentIv = ((TickData) currentSlice.links).sameVoiceIntervals.get(j);
				
				if (currentIv.validInterval && currentIv.absoluteDistance > 12 && !greaterOctave.getGreaterOctaveEnabled())
					greaterOctave.apply(currentIv, (IntervalData)currentIv.links, config.tracker);
				
				// apply is called without consulting check first; both OctaveRule implementations
				// here add an error unconditionally, so any interval carrying them is reported.
				for (WareBase r : currentIv.getRules())
				{
					((OctaveRule)r).apply(currentIv, (IntervalData)currentIv.links, config.tracker);
				}
			}	
		}
    }
}
