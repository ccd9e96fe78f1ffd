/*
 * Swaps an item's duration in place when the new duration shares the superclass of its tick's
 * current one, so no ticks are added or merged. It detaches the item from the span it sat in and
 * refreshes only its own tick.
 */
package app.duration.edit;

import app.util.Nested;
import jniz.config.Loggable;
import jniz.ui.item.ItemPanel;
import app.accidental.Accidental;
import error.ScoreItem;
import game.Tick;
import jniz.e.a.notation.note.NoteDuration;

@Nested
public class DirectUpdater implements Loggable {
    
    protected ScoreController controller;
    protected ItemUpdater itemUpdater;

    protected ScoreItem previousItem;

    protected ScoreItem nextItem;
    
    public DirectUpdater(ScoreController controller, ItemUpdater itemUpdater){
        this.controller = controller;
        this.itemUpdater = itemUpdater;
    }

    public void updateDirect(ScoreItem itemUpd, Tick tickUpd, NoteDuration newWd, Accidental wacc, ItemPanel itPanel){
		previousItem = itemUpd.startItem;
		nextItem = itemUpd.endItem;
		if (previousItem != itemUpd) itemUpdater.updateTicks(itemUpd, previousItem);
		itemUpdater.applyUpdate(itemUpd, newWd, wacc, itPanel);
		itemUpd.endItem = itemUpd;
		// Cells from the next tick up to the old span end are reset to standalone items; if the
		// item already ended its span, the range is empty.
		itemUpdater.updateColumn(tickUpd.index+1, nextItem.getTickIdx(), itemUpd.getVoiceIdx());
		itemUpdater.updateRange(itemUpd, itPanel, tickUpd.index, tickUpd.index);
	}

}
