/*
 * Base of the rules that judge one harmonic interval between two voices, either by reporting
 * errors or by answering yes or no.
 */
package harmony.doubling;

import app.ware.Model;
import app.music.intervals.IntervalData;
import app.music.intervals.IntervalWare;
import app.rules.ErrorTracker;
import app.rules.WareBase;

/**
 * Base of the rules checked on harmonic intervals between voices.
 */
public abstract class VoiceRule extends WareBase
{
	public VoiceRule(Model model, String label, boolean previous){super(model,label,previous);}

	/**
	 * Adds any errors for the interval to the given tracker.
	 */
	public abstract void reportViolations(IntervalWare promisingMarker, IntervalData ivL, ErrorTracker rob);
	
	/**
	 * Answers, without reporting, whether the interval passes.
	 */
	public abstract boolean isAllowed(IntervalWare promisingMarker, IntervalData ivL);
	
}
