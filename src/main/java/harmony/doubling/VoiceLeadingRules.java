/*
 * Owns one instance of each voice-leading rule and runs them over a range of ticks. The
 * constructor builds every rule; updateRules then collects the enabled ones into harmIvRules and
 * hands this container to applyChordWares. checkRange and applyRules walk the same path: each
 * tick, each of its harmonic intervals, and each rule returned by that interval's getRules.
 * checkRange stops at the first refusal from isAllowed, while applyRules lets every rule report to
 * the tracker of the HarmonyRules context. The current tick, voice index and interval are fields
 * shared by both walks.
 */
package harmony.doubling;

import java.util.ArrayList;

import app.ware.Model;
import game.Tick;
import game.TickData;
import app.music.intervals.IntervalData;
import app.music.intervals.IntervalWare;
import jniz.config.Loggable;
import app.rules.HarmonyRules;
import app.rules.RuleBase;
import app.rules.WareBase;
import app.util.Nested;
import app.util.SettingsField;

/**
 * Voice leading rules container.
 */
public class VoiceLeadingRules extends RuleBase implements Loggable
{

	@Nested
	public CrossingVoicesRule crossingVoices;
	@Nested
	public CrossingExtremeVoicesRule crossingExtremeVoices;
	@Nested
	public DirectUnisonRule directUnison;
	@Nested
	public ConsecutiveUnisonsRule consecutiveUnisons;
	@Nested
	public DirectOctaveRule directOctave;
	@Nested
	public ConsecutiveOctavesRule consecutiveOctaves;
	@Nested
	public ConsecutiveFifthsRule consecutiveFifths;
	@Nested
	public DirectFifthRule directFifth;
	@Nested
	public RootTriadDoublingRule rootTriadDoubling;
	@Nested
	public SixFourTriadDoubling sixFourTriadDoubling;
	@Nested
	public SixTriadDoubling sixTriadDoubling;
	
	/**
	 * Read by the rules through getNonExtremeVoicesEnabled; only "true", in any letter case,
	 * counts as enabled.
	 */
	@SettingsField
	private String non_extreme_voices_enabled="false";
			
	/**
	 * Every rule built by the constructor, eleven in all, in construction order.
	 */
	public ArrayList<VoiceRule> allRules;
	/**
	 * Subset of the rules found enabled by the latest updateRules call, rebuilt from scratch each
	 * time.
	 */
	private ArrayList<VoiceRule> harmIvRules;
	
	/**
	 * Walk cursor. After checkRange returns false, these fields still point at the tick, voice
	 * index and interval that failed.
	 */
	protected int currentTickIdx;
	protected int currentVoiceIdx;
	protected Tick currentTick;
	protected IntervalWare currentNote;

	/**
	 * Supplies the ErrorTracker that applyRules passes to each rule.
	 */
	protected HarmonyRules ruleContext;
	
	/** Create the voice leading rules container. */
	public VoiceLeadingRules(Model model, HarmonyRules rb)
	{
		super(model);
		this.ruleContext=rb;
		harmIvRules=new ArrayList<VoiceRule>();
		allRules=new ArrayList<VoiceRule>();

		// Each rule is added to allRules right after it is built, so allRules follows this order.
		crossingVoices=new CrossingVoicesRule(model,"Crossing Voices");
		allRules.add(crossingVoices);
		crossingExtremeVoices=new CrossingExtremeVoicesRule(model,"Crossing Extreme Voices");
		allRules.add(crossingExtremeVoices);
		directUnison=new DirectUnisonRule(model,"Direct Unison");
		allRules.add(directUnison);
		consecutiveUnisons=new ConsecutiveUnisonsRule(model,"Consecutive Unisons");
		allRules.add(consecutiveUnisons);
		directOctave=new DirectOctaveRule(model,"Direct Octave");
		allRules.add(directOctave);
		consecutiveOctaves=new ConsecutiveOctavesRule(model,"Consecutive Octaves");
		allRules.add(consecutiveOctaves);
		consecutiveFifths=new ConsecutiveFifthsRule(model,"Consecutive Fifths");
		allRules.add(consecutiveFifths);
		directFifth=new DirectFifthRule(model,"Direct Fifth");
		allRules.add(directFifth);
		rootTriadDoubling=new RootTriadDoublingRule(model,"Root Triad Doubling");
		allRules.add(rootTriadDoubling);
		sixFourTriadDoubling=new SixFourTriadDoubling(model,"Six Four Triad Doubling");
		allRules.add(sixFourTriadDoubling);
		sixTriadDoubling=new SixTriadDoubling(model,"Six Triad Doubling ");
		allRules.add(sixTriadDoubling);

		// Runs before the non-extreme setting below is read from the launcher settings.
		updateRules();
		if(model.launcher.settings.get("non_extreme_voices_enabled")!=null)
		{
			non_extreme_voices_enabled=(String)model.launcher.settings.get("non_extreme_voices_enabled");
		}
	}

	/**
	 * A rule is kept only when f.launcher.devices and its rules are non-null and the matching rule
	 * reached through that path reports isEnabled. If either is null, harmIvRules stays empty.
	 * Additions follow construction order.
	 */
	public void updateRules()
	{
		harmIvRules=new ArrayList<VoiceRule>();
		if(f.launcher.devices!=null&&f.launcher.devices.rules!=null&&f.launcher.devices.rules.intervalRules.voiceRules.crossingVoices.isEnabled())
		{
			harmIvRules.add(crossingVoices);
		}
		else
		{}

		if(f.launcher.devices!=null&&f.launcher.devices.rules!=null&&f.launcher.devices.rules.intervalRules.voiceRules.crossingExtremeVoices.isEnabled())
		{
			harmIvRules.add(crossingExtremeVoices);
		}
		else
		{}

		if(f.launcher.devices!=null&&f.launcher.devices.rules!=null&&f.launcher.devices.rules.intervalRules.voiceRules.directUnison.isEnabled())
		{
			harmIvRules.add(directUnison);
		}
		else
		{}

		if(f.launcher.devices!=null&&f.launcher.devices.rules!=null&&f.launcher.devices.rules.intervalRules.voiceRules.consecutiveUnisons.isEnabled())
		{
			harmIvRules.add(consecutiveUnisons);
		}
		else
		{}
		
		if(f.launcher.devices!=null&&f.launcher.devices.rules!=null&&f.launcher.devices.rules.intervalRules.voiceRules.directOctave.isEnabled())
		{
			harmIvRules.add(directOctave);
		}
		else
		{}

		if(f.launcher.devices!=null&&f.launcher.devices.rules!=null&&f.launcher.devices.rules.intervalRules.voiceRules.consecutiveOctaves.isEnabled())
		{
			harmIvRules.add(consecutiveOctaves);
		}
		else
		{}
		
		if(f.launcher.devices!=null&&f.launcher.devices.rules!=null&&f.launcher.devices.rules.intervalRules.voiceRules.consecutiveFifths.isEnabled())
		{
			harmIvRules.add(consecutiveFifths);
		}
		else
		{}

		if(f.launcher.devices!=null&&f.launcher.devices.rules!=null&&f.launcher.devices.rules.intervalRules.voiceRules.directFifth.isEnabled())
		{
			harmIvRules.add(directFifth);
		}
		else
		{}

		if(f.launcher.devices!=null&&f.launcher.devices.rules!=null&&f.launcher.devices.rules.intervalRules.voiceRules.rootTriadDoubling.isEnabled())
		{
			harmIvRules.add(rootTriadDoubling);
		}
		else
		{}

		if(f.launcher.devices!=null&&f.launcher.devices.rules!=null&&f.launcher.devices.rules.intervalRules.voiceRules.sixFourTriadDoubling.isEnabled())
		{
			harmIvRules.add(sixFourTriadDoubling);
		}
		else
		{}

		if(f.launcher.devices!=null&&f.launcher.devices.rules!=null&&f.launcher.devices.rules.intervalRules.voiceRules.sixTriadDoubling.isEnabled())
		{
			harmIvRules.add(sixTriadDoubling);
		}
		else
		{}
		
		// Called once harmIvRules is complete, on every call, including when the list is empty.
		f.intervals.intervalList.applyChordWares(this);
	}

	/**
	 * Returns true when every rule on every harmonic interval in ticks fTickIdx through lTickIdx
	 * inclusive allows it. Example: fTickIdx 3 and lTickIdx 5 visit ticks 3, 4 and 5, while an
	 * fTickIdx greater than lTickIdx visits nothing and returns true.
	 */
	public boolean checkRange(int fTickIdx, int lTickIdx)
	{
		currentTickIdx=fTickIdx;
		while(currentTickIdx<=lTickIdx)
		{
			currentTick=((Tick)f.ticks.get(currentTickIdx));
			currentVoiceIdx=0;
			while(currentVoiceIdx<((TickData)currentTick.links).harmonicIntervals.size())
			{
				currentNote=((TickData)currentTick.links).harmonicIntervals.get(currentVoiceIdx);
				// Rules come from each interval, not from harmIvRules. Each is cast to VoiceRule,
				// and the interval's links to IntervalData.
				for(WareBase rule:currentNote.getRules())
				{
					if(!((VoiceRule)rule).isAllowed(currentNote,(IntervalData)currentNote.links))
					{
						// Ends the whole walk at the first refusal, leaving later intervals
						// unchecked.
						return false;
					}
				}
				currentVoiceIdx++;
			}
			currentTickIdx++;
		}
		return true;
	}

	/**
	 * Same walk as checkRange, but every rule on every interval runs and adds its own errors;
	 * nothing stops the walk early.
	 */
	public void applyRules(int fTickIdx, int lTickIdx)
	{
		currentTickIdx=fTickIdx;
		while(currentTickIdx<=lTickIdx)
		{
			currentTick=((Tick)f.ticks.get(currentTickIdx));
			currentVoiceIdx=0;
			while(currentVoiceIdx<((TickData)currentTick.links).harmonicIntervals.size())
			{
				currentNote=((TickData)currentTick.links).harmonicIntervals.get(currentVoiceIdx);
				for(WareBase rule:currentNote.getRules())
				{
					((VoiceRule)rule).reportViolations(currentNote,(IntervalData)currentNote.links,ruleContext.tracker);
				}
				currentVoiceIdx++;
			}
			currentTickIdx++;
		}
	}
	

	public Boolean getNonExtremeVoicesEnabled()
	{
		// Any text other than "true", ignoring case, gives false.
		return Boolean.valueOf(non_extreme_voices_enabled);
	}
	
	public void setNonExtremeVoicesEnabled(Boolean enabled)
	{
		// A null argument becomes the text "null", which reads as false.
		non_extreme_voices_enabled=String.valueOf(enabled);
	}
	
}
