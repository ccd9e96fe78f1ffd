/*
 * Changes an item's duration by setting its tick to the new duration and inserting after it the
 * durations that beamGroups lists for the old and new duration indices. The item's own voice is
 * reset to standalone cells, the other voices have their spans stretched over the inserted ticks,
 * and the refresh runs from the item's old span start to the last inserted tick, which
 * shiftColumns leaves in lastIdx.
 */
package app.duration.edit;

import java.util.ArrayList;
import app.util.Nested;
import jniz.config.Loggable;
import jniz.ui.item.ItemPanel;
import app.accidental.Accidental;
import error.ScoreItem;
import game.Tick;
import jniz.e.a.notation.note.NoteDuration;

@Nested
public class ShiftingUpdater implements Loggable {

	protected ScoreController controller;
	protected ItemUpdater itemUpdater;

	protected int nextIdx, lastIdx, rowStart, rowEnd;
	protected ScoreItem cellItem, tmpItem, prevItem, nextItem, lastItem;
	
	public ShiftingUpdater(ScoreController controller, ItemUpdater itemUpdater){
		this.controller = controller;
		this.itemUpdater = itemUpdater;
	}
	
	public void updateShifting(ScoreItem itemUpd, Tick tickUpd, NoteDuration newWd, Accidental wacc, ItemPanel itPanel){
		// The old duration is saved before setWareDuration replaces it, because it selects the
		// beam group.
		NoteDuration oldTickWd = tickUpd.getWareDuration();
		prevItem = itemUpd.startItem;
		lastItem = itemUpd.endItem;
		if (prevItem != itemUpd) itemUpdater.updateTicks(itemUpd, prevItem);
		controller.score.ticks.setWareDuration(tickUpd.index, newWd);

		itemUpdater.applyUpdate(itemUpd, newWd, wacc, itPanel);
		itemUpd.endItem = itemUpd;
		itemUpdater.updateColumn(tickUpd.index+1, lastItem.getTickIdx(), itemUpd.getVoiceIdx());
		controller.score.ticks.refreshTick(tickUpd.index);

		// shiftColumns must run before updateRange, which reads the lastIdx it sets.
		shiftColumns(itemUpd, oldTickWd, newWd);
		itemUpdater.updateRange(itemUpd, itPanel, prevItem.getTickIdx(), lastIdx);
	}
	
	private int shiftColumns(ScoreItem itemUpd, NoteDuration oldWd, NoteDuration newWd) {
		ArrayList<NoteDuration> lst = controller.score.cards.durations.beamGroups.get(oldWd.index).get(newWd.index);

		nextIdx = itemUpd.getTickIdx() + 1;
		lastIdx = itemUpd.getTickIdx();
		// Example: edited tick 4 and a two-entry group insert at 5 and 6, leaving lastIdx 6; with
		// an empty group lastIdx stays on the edited tick.
		if (nextIdx < controller.score.ticks.size()){
			for (NoteDuration wd:lst) controller.score.ticks.insertTick(++lastIdx, wd);
		}
		else{
			// On the last tick the entries are appended and lastIdx becomes the new last index.
			for (NoteDuration wd:lst) controller.score.ticks.insertTick(controller.score.ticks.size(), wd);
			lastIdx = controller.score.ticks.size() - 1;
		}
		
		rowStart = itemUpd.getTickIdx()*controller.score.voices.size();
		rowEnd = lastIdx*controller.score.voices.size();

		// extend the items of the other voices up to the last shifted tick
		for (int i = 0 ; i < controller.score.voices.size() ; i++){
			if (i != itemUpd.getVoiceIdx()){
				cellItem = controller.score.scoreItems.getItem(rowStart + i);
				// Only spans ending before the voice's cell on lastIdx are extended.
				if (cellItem.endItem.index < rowEnd + i) controller.score.scoreItems.setTieEnd(cellItem.startItem, rowEnd+i);
			}
		}

		// adjust the start/end items
		for (int i = itemUpd.getTickIdx() + 1 ; i <= lastIdx ; i++){
			for (int j = 0 ; j < controller.score.voices.size() ; j++){
				if (j != itemUpd.getVoiceIdx()){
					tmpItem = controller.score.scoreItems.getItem(rowStart + j).startItem;
					nextItem = controller.score.scoreItems.getItem(rowStart + j).endItem;
					// Each inserted cell of another voice is linked to the span of that voice's
					// cell on the edited tick.
					controller.score.scoreItems.updateItem(tmpItem, nextItem, i, j);
				}
			}
		}

		return lastIdx;
	}
}
