package control;

import jniz.config.Loggable;
import app.util.Nested;
import jniz.e.a.notation.note.NoteDuration;

/**
 * the controller which navigates through the note durations of the score
 */
@Nested
public class ItemNavigator implements Loggable {

	protected MainController controller;

	/**
	 * creates a new ItemNavigator
	 */
	public ItemNavigator (MainController controller) {
		this.controller = controller;
	}

	/**
	 * gets the NoteDuration instance from which the navigation starts
	 */
	public NoteDuration currentDuration () {
		return controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.item;
	}

	/**
	 * gets the state of the item navigator (if it's active or not active)
	 */
	public boolean isActive () {
		return controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.showExtra;
	}

	/**
	 * gets the next item following the given item
	 */
	public NoteDuration nextItem (NoteDuration wd) {
		// Advances only from a note; any other item is returned unchanged.
		if (wd.isNote) {
			return (NoteDuration) controller.model.cards.durations.wares.get (wd.index + 1);
		}
		else {
			return wd;
		}
	}

	/**
	 * gets the previous item preceding the given item
	 */
	public NoteDuration toNote (NoteDuration wd) {
		// Steps back only from a non-note; a note is returned unchanged.
		if (!wd.isNote) {
			return (NoteDuration) controller.model.cards.durations.wares.get (wd.index - 1);
		}
		else {
			return wd;
		}
	}
}
