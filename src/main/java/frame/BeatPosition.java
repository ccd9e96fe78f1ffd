package frame;

import app.ware.Item;
import app.ware.Model;
import app.ware.Ware;
import game.Tick;
import jniz.timesignature.units.TimeSignatureUnit;

/** BeatPosition keeps track of the metric position of a tick: the measure, with a zero based counter,
 *  and the position in the measure in beats, also with a zero based counter.
 *  BeatPosition is stored in the Frames collection.
 */
public class BeatPosition extends Item {
	/* the number of measure and beat at position of the tick in the collection */
	public double measure;
	public double beat;
	/* working values of the last tick index computation */
	protected int numerator, denominator, tickIndex;
	
	/**
	 * The state object points back to this position through its owner field.
	 */
	public BeatPosition(Model model, Ware w, int idx) {
		super(model, w, idx, new BeatPositionState(model));
		links.owner = this;
	}
	
	/* refresh position according to the tick */
	public void updatePosition() {
		// A measure of -1 marks a tick with no metric position; it stays so when the tick has no
		// duration or does not start on a beat.
		measure = -1; beat = 0.0; 
		/* empty tick */
		if (((BeatPositionState)links).tick.getWareDuration() == null) {
			return;
		}
		/* find actual tick index */
		tickIndex = computeTickIndex(((BeatPositionState)links).tick);

		// A negative index means the tick start falls between beats.
		if (tickIndex < 0) return;
		/* determine the number of measure (integer division) */
        measure = tickIndex / ((TimeSignatureUnit)model.timeSignatures.current().ware).noteCount;
        
        // Integer division first, then stored as double. With a noteCount of 3 and tickIndex 7,
        // measure is 2 and beat is 1. Index 0 keeps beat 0.
        if (tickIndex > 0) {
			/* beat position in the measure */
        	beat = tickIndex % ((TimeSignatureUnit)model.timeSignatures.current().ware).noteCount;
		} 
	}

	/* number of beat units from the start up to the tick, -1 if the tick is not on a beat */
	public int computeTickIndex(Tick tick) {
		/* start time of the tick as a fraction */
		numerator = tick.numeratorSum * tick.getWareDuration().denominator - tick.denominatorSum * tick.getWareDuration().numerator;
		// Start of the tick is its end sum minus its own duration: sums 3/4 and duration 1/4 give
		// (3*4 - 4*1)/(4*4) = 8/16.
		denominator = tick.denominatorSum * tick.getWareDuration().denominator;
		float result = ((TimeSignatureUnit)model.timeSignatures.current().ware).computeRatio(numerator, denominator, model.cards.getDuration(((TimeSignatureUnit)model.timeSignatures.current().ware).durationIdx));
		// if is not division on integral values and index > 0 then tick from position is not aligned with the beats
		if ((int)result != result && index != 0) {
			 return -1;
		}
		// The cast truncates toward zero.
		return (int)result;
	}
	
	
	
}
