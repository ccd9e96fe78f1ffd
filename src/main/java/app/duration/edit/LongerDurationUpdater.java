/*
 * Lengthens an item by absorbing the following ticks whose durations add up exactly to the new
 * one. findCandidate sums tick durations as reduced fractions, and checkRange rejects ranges with
 * mixed tonality or an invalid merge. insertLonger then rewires the voice's spans, merges the
 * ticks and refreshes from the old span start to the last tick. Each rejection shows a modal error
 * before any score change; the item and candidate fields are scratch state for one call.
 */
package app.duration.edit;

import javax.swing.JOptionPane;
import app.util.LanguageField;
import app.util.Nested;
import jniz.config.Loggable;
import jniz.ui.item.ItemPanel;
import jniz.util.MathUtils;
import app.accidental.Accidental;
import error.ScoreItem;
import game.Tick;
import jniz.e.a.notation.note.NoteDuration;

@Nested
public class LongerDurationUpdater implements Loggable {

	protected ScoreController controller;
	protected ItemUpdater itemUpdater;
	
	@LanguageField
	private String greaterDuration_notValid = "Impossible to insert this duration. Modify the next duration accordingly.";
	@LanguageField
	private String greaterDuration_differentTons = "Impossible to insert this duration. Different Tons found.";
	@LanguageField
	private String greaterDuration_incoherentCombination = "Impossible to insert this duration. An incoherent combination would be generated.";

	protected ScoreItem newItem;
	protected ScoreItem oldItem;
	protected ScoreItem lastItem;
	protected int insertTick;

	protected DurationCandidate candidate;
	protected float newRatio;

	/**
	 * Running sum of tick durations as a reduced fraction with its float ratio; startTick is the
	 * last tick taken into the sum.
	 */
	public class DurationCandidate{
		float ratio;
		int startTick, numerator, denominator;
	}
	
	public LongerDurationUpdater(ScoreController controller, ItemUpdater itemUpdater){
		this.controller = controller;
		this.itemUpdater = itemUpdater;
	}

	public void insertLonger(ScoreItem itemUpd, ScoreItem lastItemToUpd, Tick tickUpd, NoteDuration newWd, Accidental wacc, ItemPanel itPanel){
		newRatio = (float) newWd.numerator/newWd.denominator;
		DurationCandidate result = findCandidate(itemUpd, tickUpd, newWd, newRatio);
		
		// A sum that overshoots, runs out of ticks or ends inside another span never equals the
		// target; for example 1/4 + 3/8 = 5/8 against 1/2.
		if (result.ratio != newRatio){
			showError(greaterDuration_notValid, itPanel);
			return;
		}

		if (!checkRange(itemUpd, lastItemToUpd, tickUpd, itPanel, result)) return;
		
		oldItem = itemUpd.startItem;
		lastItem = itemUpd.endItem;

		// insert duration until oldItem
		if (oldItem != itemUpd) itemUpdater.updateTicks(itemUpd, oldItem);

		itemUpdater.applyUpdate(itemUpd, newWd, wacc, itPanel);
		// newItem is this voice's cell on the last absorbed tick and becomes the end of the
		// lengthened span.
		newItem = controller.score.scoreItems.getItem(result.startTick*controller.score.voices.size() + itemUpd.getVoiceIdx());
		itemUpd.endItem = newItem;
		itemUpdater.updateColumn(tickUpd.index+1, lastItem.getTickIdx(), itemUpd.getVoiceIdx());
		
		// Each absorbed cell of the voice is linked to the span running from itemUpd to newItem.
		for (int i = tickUpd.index + 1 ; i <= result.startTick ; i++) controller.score.scoreItems.updateItem(itemUpd, newItem, i, itemUpd.getVoiceIdx());

		// Merging changes the tick count, so the refresh end below is taken from the list size
		// after the merge.
		controller.score.ticks.mergeTicks(tickUpd.getWareDuration().numerator, tickUpd.getWareDuration().denominator,
				tickUpd.index, tickUpd.index+1, result.startTick);
		
		if (result.startTick >= controller.score.ticks.size()){
		}
		result.startTick = controller.score.ticks.size() - 1;
		itemUpdater.updateRange(itemUpd, itPanel, oldItem.getTickIdx(), result.startTick);
	}
	
	/**
	 * Tonalities are compared only when a tick of the absorbed range is free. The combination check
	 * always runs. Returns false after showing the matching error.
	 */
	protected boolean checkRange(ScoreItem itemUpd, ScoreItem lastItemToUpd, Tick tickUpd, ItemPanel itPanel, DurationCandidate result){
		if (controller.score.ticks.hasFreeTickInRange(tickUpd.index+1, result.startTick, itemUpd.getVoiceIdx())){
			// The range includes the edited tick, and tonality wares are compared by reference.
			for (int i = tickUpd.index ; i <= result.startTick ; i++){
				if (controller.score.tonalities.getTonality(i).ware != controller.score.tonalities.getTonality(tickUpd.index).ware){
					showError(greaterDuration_differentTons, itPanel);
					return false;
				}
			}
		}
		// The merge test uses the edited tick's own duration and the range after it, matching the
		// later mergeTicks call.
		if (!controller.score.ticks.canMergeRange(tickUpd.getWareDuration().numerator, tickUpd.getWareDuration().denominator,
				tickUpd.index+1, result.startTick, itemUpd.getVoiceIdx())){
			showError(greaterDuration_incoherentCombination, itPanel);
			return false;
		}
		
		return true;
	}
	
	private DurationCandidate findCandidate(ScoreItem itemUpd, Tick tickUpd, NoteDuration defaultWd, float newWdFLoatValue) {
		candidate = new DurationCandidate();
		candidate.numerator = tickUpd.getWareDuration().numerator;
		candidate.denominator = tickUpd.getWareDuration().denominator;
		candidate.ratio = (float) candidate.numerator/candidate.denominator;
		candidate.startTick = tickUpd.index;

		// Example: edited tick 1/4, then two ticks of 1/8, target 1/2: 1/4 + 1/8 = 12/32, reduced
		// by gcd 4 to 3/8; 3/8 + 1/8 = 32/64, reduced by gcd 32 to 1/2, so the loop stops two
		// ticks on.
		while (candidate.ratio < newWdFLoatValue){
			candidate.startTick++;
			// Reaching the end of the ticks returns the partial sum, whose ratio is below the
			// target.
			if (candidate.startTick == controller.score.ticks.size()) return candidate;

			candidate.numerator = (controller.score.ticks.getWareDuration(candidate.startTick).denominator*
					candidate.numerator + controller.score.ticks.getWareDuration(candidate.startTick).numerator*
					candidate.denominator);
			candidate.denominator = candidate.denominator*controller.score.ticks.getWareDuration(candidate.startTick).denominator;

			// Reducing by the gcd at each step keeps numerator and denominator small as terms are
			// added.
			insertTick = MathUtils.gcd(candidate.numerator, candidate.denominator);
			candidate.numerator = candidate.numerator/insertTick;
			candidate.denominator = candidate.denominator/insertTick;

			candidate.ratio = (float) candidate.numerator/candidate.denominator;
		}

		// If this voice's cell on the last tick is not the end of its span, the ratio is set to -1
		// so the candidate is rejected.
		if (candidate.startTick != controller.score.scoreItems.getItem(
				candidate.startTick*controller.score.voices.size() + itemUpd.getVoiceIdx()).endItem.getTickIdx())
			candidate.ratio = -1;

		return candidate;
	}
	
	protected void showError(String errorMsg, ItemPanel itPanel){
		// Resets the panel's line offset to its offsetY and repaints before the modal dialog
		// blocks.
		itPanel.lineOffset = itPanel.offsetY;
		controller.owner.window.mainFrame.refresh();
		JOptionPane.showMessageDialog(null, errorMsg, "Jniz", JOptionPane.ERROR_MESSAGE);
	}

	public String getGreaterDuration_notValid() {
		return greaterDuration_notValid;
	}

	public void setGreaterDuration_notValid(String greaterDuration_notValid) {
		this.greaterDuration_notValid = greaterDuration_notValid;
	}

	public String getGreaterDuration_differentTons() {
		return greaterDuration_differentTons;
	}

	public void setGreaterDuration_differentTons(
			String greaterDuration_differentTons) {
		this.greaterDuration_differentTons = greaterDuration_differentTons;
	}

	public String getGreaterDuration_incoherentCombination() {
		return greaterDuration_incoherentCombination;
	}

	public void setGreaterDuration_incoherentCombination(
			String greaterDuration_incoherentCombination) {
		this.greaterDuration_incoherentCombination = greaterDuration_incoherentCombination;
	}
	
}
