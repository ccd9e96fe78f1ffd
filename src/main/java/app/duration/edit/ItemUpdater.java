/*
 * Routes a duration change on one item to one of three strategies and supplies the span helpers
 * they share. Items live in a flat list at tick * voiceCount + voice, and each links to the
 * startItem and endItem of the span it belongs to. The helpers reset cells to standalone spans,
 * apply the new duration and refresh a tick range through the controller. The loopItem and
 * updatedItem fields are scratch state overwritten on each call.
 */
package app.duration.edit;

import app.util.Nested;
import jniz.config.Loggable;
import jniz.ui.item.ItemPanel;
import app.ware.Item;
import app.accidental.Accidental;
import error.ItemData;
import error.ScoreItem;
import jniz.e.a.notation.note.NoteDuration;

@Nested
public class ItemUpdater implements Loggable {

	protected ScoreController controller;
	
	@Nested protected DirectUpdater directUpdater;
	@Nested protected ShiftingUpdater shiftingUpdater;
	@Nested protected LongerDurationUpdater longerUpdater;

	protected ScoreItem loopItem, updatedItem;

	public ItemUpdater(ScoreController controller){
		this.controller = controller;
		
		directUpdater = new DirectUpdater(controller, this);
		shiftingUpdater = new ShiftingUpdater(controller, this);
		longerUpdater = new LongerDurationUpdater(controller, this);
	}

	public void dispatchUpdate(ScoreItem itemUpd, NoteDuration newWd, Accidental wacc, ItemPanel itPanel){
		updatedItem = controller.score.scoreItems.nextInVoice(itemUpd);

		// Durations whose classes share a superclass are swapped in place; otherwise a lower index
		// than the tick's current duration goes to shifting, and any other goes to the
		// longer-duration path, which also receives the next item in the voice.
		if (newWd.getClass().getSuperclass() == itemUpd.getTick().getWareDuration().getClass().getSuperclass()){
			directUpdater.updateDirect(itemUpd, itemUpd.getTick(), newWd, wacc, itPanel);
		}
		else if (newWd.index < itemUpd.getTick().getWareDuration().index){
			shiftingUpdater.updateShifting(itemUpd, itemUpd.getTick(), newWd, wacc, itPanel);
		}
		else{
			longerUpdater.insertLonger(itemUpd, updatedItem, itemUpd.getTick(), newWd, wacc, itPanel);
		}
	}
	
	protected void applyUpdate(ScoreItem itemUpd, NoteDuration newWd, Accidental wacc, ItemPanel itPanel){
		// startItem is set before setItemDuration because its tie handling only clears the
		// incoming tie when the item is its own span start.
		itemUpd.startItem = itemUpd;
		controller.setItemDuration(itemUpd, newWd, wacc, itPanel.lineOffset);
		((ItemData) itemUpd.links).kbNote = newWd;
	}

	protected void updateRange(ScoreItem itemUpd, ItemPanel itPanel, int fTidx, int lTidx){
		// Every tick is re-synced in the item list before the edited tick's duration and state are
		// refreshed and the change is applied over fTidx..lTidx.
		clearTicks();
		controller.score.ticks.updateWareDuration(itemUpd.getTick());
		controller.score.ticks.refreshTick(itemUpd.getTick().index);
		
		controller.applyChange(itemUpd, itemUpd.getTick(), fTidx, lTidx, itPanel);
	}
	
	protected void updateTicks(ScoreItem itemUpd, ScoreItem itemStart){
		// Covers ticks from the span start up to, but not including, the edited tick, giving each
		// cell its tick's duration and no accidental; the -1 range is passed on to
		// setItemDuration.
		for (int i = itemStart.getTick().index ; i < itemUpd.getTick().index ; i++){
			loopItem = (ScoreItem) controller.score.scoreItems.get(i*controller.score.voices.size() + itemUpd.startItem.getVoiceIdx());
			((ItemData) loopItem.links).kbNote = controller.score.ticks.getTick(i).getWareDuration();
			loopItem.startItem = loopItem;
			loopItem.endItem = loopItem;
			controller.setItemDuration(loopItem, loopItem.getNote(), controller.score.summaries.accidentals.noAccidental, -1);
		}
	}
	
	protected void updateColumn(int fTickIdx, int lTickIdx, int vIdx){
		// Both bounds are inclusive; when fTickIdx exceeds lTickIdx, as when an item was already
		// its own span end, nothing changes.
		for (int i = fTickIdx ; i <= lTickIdx ; i++){
			loopItem = (ScoreItem) controller.score.scoreItems.get(i*controller.score.voices.size() + vIdx);
			((ItemData) loopItem.links).kbNote = controller.score.ticks.getTick(i).getWareDuration();
			loopItem.startItem = loopItem;
			loopItem.endItem = loopItem;
			controller.setItemDuration(loopItem, controller.score.ticks.getTick(i).getWareDuration(),
					controller.score.summaries.accidentals.noAccidental, -1);
		}
	}
	
	protected void clearTicks(){
		for (Item t:controller.score.ticks) controller.score.scoreItems.updateTick(t.index);
	}

	public LongerDurationUpdater getLongerUpdater() {
		return longerUpdater;
	}
	
}
