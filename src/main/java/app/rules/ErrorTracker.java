package app.rules;

import java.util.ArrayList;

import jniz.config.Loggable;
import app.util.SettingsField;
import app.ware.Model;
import error.ScoreItem;

/**
 * Error tracker holds the errors reported by the applied rules and keeps
 * them in step with the notes they belong to.
 */
public class ErrorTracker implements Loggable {

	/**
	 * Stored errors. getErrorsRules returns this same list, so callers see every later add and
	 * removal.
	 */
	private ArrayList<WareNode> errorsRules;

	@SettingsField
	private String errors_hide = "false";

	protected Model model;

	/**
	 * Rebuilt by collectTickErrors. addError and removeStaleErrors both read it, so
	 * collectTickErrors has to run first for the range.
	 */
	ArrayList<WareNode> checkedErrors;

	public ErrorTracker(Model model) {
		this.model = model;
		this.errorsRules = new ArrayList<WareNode>();
	}

	/**
	 * Collects the errors of all notes in the given tick range and marks them
	 * inactive until they are reported again.
	 */
	public void collectTickErrors(int fTickIdx, int lTickIdx) {
		// A fresh list on each call, so errors from an earlier range can no longer be reactivated
		// or removed.
		checkedErrors = new ArrayList<WareNode>();
		for (int i = fTickIdx; i <= lTickIdx; i++) {
			for (ScoreItem sitem : model.ticks.getTick(i)
					.getNotes()) {
				for (WareNode ruleErr : sitem.getErrorsRules()) {
					ruleErr.active = false;
					// One error can be attached to several notes, one per item it names; contains
					// keeps a single entry for it.
					if (!checkedErrors.contains(ruleErr)) {
						checkedErrors.add(ruleErr);
					}
				}
			}
		}
	}

	/**
	 * Adds error to stored errors container. If an error of the same rule with
	 * the same message and items was collected before, it is only marked
	 * active again. If it is already stored, nothing is added.
	 */
	public void addError(WareBase rule, String message, ScoreItem... items) {
		// A match needs the same rule object, an equal message and the same item indices in the
		// same order.
		for (WareNode ruleErr : checkedErrors) {
			if (ruleErr.parent == rule && ruleErr.message.equals(message)
					&& sameItems(ruleErr.items, items)) {
				ruleErr.active = true;
				return;
			}
		}

		for (WareNode ruleErr : errorsRules) {
			if (ruleErr.parent == rule && ruleErr.message.equals(message)
					&& sameItems(ruleErr.items, items)) {
				return;
			}
		}

		WareNode ruleErr = new WareNode(rule, message, items);
		ruleErr.active = true;

		errorsRules.add(ruleErr);
	}

	/**
	 * Compares by index and by position. Items [2, 5] do not match [5, 2], so reordering a rule's
	 * items creates a new error.
	 */
	private boolean sameItems(ArrayList<ScoreItem> itemsList,
			ScoreItem[] itemsArray) {
		if (itemsList.size() != itemsArray.length)
			return false;
		for (int i = 0; i < itemsList.size(); i++) {
			if (itemsList.get(i).index != itemsArray[i].index)
				return false;
		}
		return true;
	}

	/**
	 * Removes all collected errors that weren't reported again during the last
	 * calculations.
	 */
	public void removeStaleErrors() {
		// Only errors collected for the last range can be removed here. Errors outside that range
		// stay stored whatever their flag.
		for (WareNode ruleErr : checkedErrors) {
			if(!ruleErr.active){
				errorsRules.remove(ruleErr);
				for (ScoreItem it : ruleErr.items) {
					it.getErrorsRules().remove(ruleErr);
				}
			}
		}
	}

	/**
	 * Checks whether all notes of the ticks in given range are resolved.
	 */
	public Boolean allTicksResolved(int fTickIdx, int lTickIdx) {
		// The range is clamped to valid ticks. A negative start or an empty range runs no loop and
		// returns true.
		for (int i = (fTickIdx); (i >= 0) && (i <= lTickIdx)
				&& (i < model.ticks.size()); i++) {
			for (int j = 0; j < model.ticks.getTick(i)
					.getNotes().size(); j++) {
				if (!model.ticks.getTick(i).getNotes()
						.get(j).isValid())
					return false;
			}
		}
		return true;
	}

	/**
	 * Returns collection of errors.
	 */
	public ArrayList<WareNode> getErrorsRules() {
		return errorsRules;
	}
}
