/*
 * Handles an edit on a cell past the end of the item list: it inserts the navigator's current
 * duration, then sets and refreshes the item at the resulting cell.
 */
package app.duration.edit;

import app.util.Nested;
import jniz.config.Loggable;
import jniz.ui.item.ItemPanel;
import error.ItemData;
import error.ScoreItem;
import game.Tick;

@Nested
public class ItemInserter implements Loggable {

	protected ScoreController controller;
	
	public ItemInserter(ScoreController controller){
		this.controller = controller;
	}
	
	public void insertItem(int currItemIdx, ScoreItem currItem, int tIdx, Tick currTick, ItemPanel itPanel) {
		controller.owner.noteEditor.insertDuration(controller.owner.itemNavigator.currentDuration());
		
		// The bounds check uses the list size after insertDuration has run; an index still past
		// the end is pulled into the last row at the same voice, e.g. 3 voices, 12 items and index
		// 13 give 12 - 3 + 1 = 10.
		if (currItemIdx >= controller.score.scoreItems.size()) currItemIdx = controller.score.scoreItems.size() - controller.score.voices.size() + (currItemIdx % controller.score.voices.size());
		
		// The item, tick index and tick passed in are replaced by those of the resolved index.
		currItem = controller.score.scoreItems.getItem(currItemIdx);
		tIdx = currItemIdx/controller.score.voices.size();

		currTick = controller.score.ticks.getTick(tIdx);
		controller.score.ticks.assignRulesIdx();
		controller.owner.launcher.window.mainFrame.repaint();

		((ItemData) currItem.links).kbNote = controller.owner.itemNavigator.currentDuration();
		controller.setItemDuration(currItem, controller.owner.itemNavigator.currentDuration(), controller.owner.panelAccess.currentAccidental(), itPanel.lineOffset);
		
		controller.applyChange(currItem, currTick, tIdx, tIdx, itPanel);
	}
	
}
