package control;

import jniz.config.Loggable;
import jniz.gui.ViewSettings;
import jniz.ui.measure.MeasureNumberPanel;
import app.ware.Model;
import error.ScoreItem;
import frame.BeatPosition;
import game.Tick;
import jniz.e.a.notation.note.NoteDuration;
import jniz.timesignature.units.TimeSignatureUnit;

/**
 * controls the measures positions and durations and updates them when it is necessary
 */
public class MeasureController implements Loggable {

	/**
	 * the MainController reference
	 */
	protected MainController controller;
	/**
	 * the model (= score) reference
	 */
	private Model model;
	/**
	 * the tick index
	 */
	protected int tickIndex;
	/**
	 * the currently selected tick
	 */
	protected Tick tick;
	/**
	 * the currently selected beat position
	 */
	protected BeatPosition selectedVoice;
	/**
	 * the current time signature unit
	 */
	protected TimeSignatureUnit currentDuration;
	/**
	 * the current note duration
	 */
	protected NoteDuration currentMeasure;

	/**
	 * creates a new MeasureController
	 */
	public MeasureController (MainController controller) {
		this.controller = controller;
		model = controller.model;
	}

	/**
	 * updates the whole measure position for a specified MeasurePanel, and sets its number of
	 * current locations in the score
	 */
	public void updateMeasurePosition (MeasureNumberPanel mp, ViewSettings settings) {
		selectedVoice = model.beatPositions.getAt (mp.getIndex () + mp.settings.zoomOffset);

		// -1 is set before the null check, so a panel with no frame loses its old numbers.
		mp.setMeasure (-1);
		mp.setSubNumber (-1);

		if (selectedVoice == null) {
			return;
		}

		selectedVoice.updatePosition ();
		mp.setMeasure ((int) selectedVoice.measure);
		mp.setSubNumber ((int) selectedVoice.beat);
	}

	/**
	 * updates all the measure positions for each measure contained in the model
	 */
	public void updateAll () {
		for (int i = 0; i < model.beatPositions.size (); i++) {
			model.beatPositions.getAt (i).updatePosition ();
		}
	}

	/**
	 * updates a whole range of measures, regarding the specified range of ticks
	 */
	public void updateRange (int fTickIdx, int lTickIdx) {
		for (int i = fTickIdx; i <= lTickIdx && i < model.beatPositions.size (); i++) {
			model.beatPositions.getAt (i).updatePosition ();
		}
	}

	/**
	 * checks if the given tick contains a valid measure index,
	 * that is, the sum of the durations up to this tick ends
	 * on a measure boundary
	 */
	public boolean isValidTick (int tickIdx) {
		float result;

		tick = model.ticks.getTick (tickIdx);
		if (tick == null) {
			return false;
		}
		currentDuration = controller.scoreQuery.getFirstMeasure ();
		currentMeasure = controller.scoreQuery.getFirstDuration ();

		// Measure length as a fraction, e.g. duration 1/4 with noteCount 3 gives 3/4.
		int measureDurationNumerator = currentMeasure.numerator * currentDuration.noteCount;
		int measureDurationDenominator = currentMeasure.denominator;

		// Sum expressed in measures, e.g. sum 3/2 with measure 3/4 gives (3*4)/(2*3) = 2, a whole
		// number.
		result = (float) (tick.numeratorSum * measureDurationDenominator) /
				(tick.denominatorSum * measureDurationNumerator);

		// Whole result means the tick ends on a measure boundary; the float comparison is exact.
		if ((int) result == result) {
			return true;
		}

		return false;
	}

	/**
	 * checks if the given duration is valid for its measure by adding
	 * it virtually after the preceding tick
	 */
	public boolean isDurationValid (Tick tick, ScoreItem itemUpd, int numerator, int denominator) {
		float lastSumMeasure, firstSumMeasure;
		int firstNumeratorSum, firstDenominatorSum, lastNumeratorSum;
		int lastDenominatorSum;

		// test if the item insertion works
		currentDuration = controller.scoreQuery.getFirstMeasure ();
		currentMeasure = controller.scoreQuery.getFirstDuration ();

		int measureDurationNumerator = currentMeasure.numerator * currentDuration.noteCount;
		int measureDurationDenominator = currentMeasure.denominator;

		firstNumeratorSum = 0;
		firstDenominatorSum = 0;
		lastNumeratorSum = numerator;
		lastDenominatorSum = denominator;

		if (tick != null) {
			tickIndex = tick.index;
		}
		else {
			// A null tick means appending after the last tick.
			tickIndex = model.ticks.size ();
		}

		if (tickIndex > 0) {
			firstNumeratorSum = ((Tick) model.ticks.get (tickIndex - 1)).numeratorSum;
			firstDenominatorSum = ((Tick) model.ticks.get (tickIndex - 1)).denominatorSum;

			// Adds numerator/denominator to the previous sum: a/b + c/d = (ad + cb)/bd, without
			// reduction.
			lastNumeratorSum = numerator * firstDenominatorSum;
			lastNumeratorSum += firstNumeratorSum * denominator;

			lastDenominatorSum = firstDenominatorSum * denominator;

		}

		firstSumMeasure = 0;
		lastSumMeasure = (float) (lastNumeratorSum * measureDurationDenominator) /
				(lastDenominatorSum * measureDurationNumerator);

		if (tickIndex > 0) {
			firstSumMeasure = (float) (firstNumeratorSum * measureDurationDenominator) /
					(firstDenominatorSum * measureDurationNumerator);
		}

		// Valid if both sums lie in the same measure or the new one ends exactly on the next
		// boundary, e.g. measure 3/4 with previous sum 1/2 plus 1/4 gives 1.0 - 0 = 1.
		if ((int) firstSumMeasure == (int) lastSumMeasure || lastSumMeasure - (int) firstSumMeasure == 1) {
			return true;
		}
		else {
			return false;
		}
	}
}
