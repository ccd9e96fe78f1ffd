/*
 * Edits the ticks and items of the shared model in response to selection and mouse actions:
 * stepping durations, copying and pasting items between ticks and voices, tying items, and
 * removing or inserting whole measures. Mouse positions arrive as itpIdx values that encode a
 * visible tick and a voice, and panels are addressed relative to the window's zoomOffset. After an
 * item changes, each method refreshes its intervals, repaints its ItemPanel when visible and then
 * refreshes the touched ticks through the score controller. The fields currentTick, targetTick,
 * targetItem, linkedItem and noteView are scratch state that each method overwrites.
 */
package control;

import java.awt.Point;

import javax.swing.JOptionPane;

import jniz.config.Loggable;
import app.ware.Item;
import app.ware.Model;
import error.ItemData;
import error.ScoreItem;
import jniz.e.a.notation.note.NoteDuration;
import game.Tick;
import game.TickData;
import jniz.ui.item.ItemPanel;
import app.util.LanguageField;
import app.util.Nested;

@Nested
public class NoteEditor implements Loggable {
    /** Local reference to the work model */
    private Model score;
    /** Reference to the central control class */
    protected MainController controller;
    /** Reference to the GUI item model view */
    protected ItemPanel noteView;
    /** Pseudo-reference to the linked item */
    protected ScoreItem linkedItem;
    /** Pseudo-reference to the target item */
    protected ScoreItem targetItem;
    /** Pseudo-reference to the current tick */
    protected Tick currentTick;
    /** Reference to the compared tick */
    protected Tick compareTick;
    /** Auxiliary reference for the target tick */
    protected Tick targetTick;
    
    /* Language texts */
    @LanguageField
    private String insert_measure = "Impossible to insert this duration in the chosen measure.";
    
    public NoteEditor(MainController controller) {
	this.controller = controller;
	score = this.controller.model;
    }
    
    public void insertDuration(NoteDuration wd) { score.ticks.addTick(wd); }
    
    public Integer getSongCount() { return score.ticks.size(); }
    
    public void selectTick(int tickIdx) {
	if (tickIdx < 0 || tickIdx >= score.ticks.size()) return;
	// Only untied notes (their own start and end item) are stepped: each takes the next entry of
	// the duration list, loses its pitch (nullKey) and has its tick's intervals reconnected before
	// its panel is repainted.
	currentTick = score.ticks.getTick(tickIdx);
	for (ScoreItem it : currentTick.getNotes()) {
	    if (((ItemData)it.links).kbNote.isNote) {
		if (it == it.startItem && it == it.endItem) {
		    ((ItemData)it.links).kbNote = (NoteDuration)score.cards.durations.wares.get(
			score.cards.durations.wares.indexOf(((ItemData)it.links).kbNote) + 1);
		    it.ware = score.scoreItems.noteData.nullKey;
		    score.intervals.connectTick(it.getTick());
		    noteView = (ItemPanel) controller.window.
			mainFrame.mainPanel.bodyPanel.tickPanels.get(tickIdx - controller.window.settings.zoomOffset).
			itemPanels.get(it.index % score.voices.size());
		    noteView.itemDef = ((ItemData)it.links).kbNote;
		    noteView.repaint();
		}
	    }
	}
	controller.scoreController.refreshTicks(tickIdx, tickIdx);
    }

    /** Switch the duration of the current selection by one step */
    public void applyDurationsInSelection() {
	// The range and voice bounds are read once here, so clearing the selector inside the loop does
	// not change them. Voice indexes are reduced modulo the voice count to get a voice within a
	// tick.
	Tick fTick = controller.launcher.devices.tickSelector.getFirstTick();
	Tick lTick = controller.launcher.devices.tickSelector.getLastTick();
	int vMin = controller.launcher.devices.tickSelector.getTopIdx();
	int vMax = controller.launcher.devices.tickSelector.getBottomIdx();
	vMin = vMin % controller.voiceController.getVoiceCount();
	vMax = vMax % controller.voiceController.getVoiceCount();
	for (int i = fTick.index; i <= lTick.index; i++) {
	    currentTick = score.ticks.getTick(i);
	    for (int j1 = vMin; j1 <= vMax; j1++) {
		ScoreItem it = score.ticks.getTick(i).getNotes().get(j1);
		// Only notes whose whole tie span lies inside the selected ticks are stepped to the next
		// duration.
		if (((ItemData)it.links).kbNote.isNote && it.startItem.getTickIdx() >= fTick.index && it.endItem.getTickIdx() <= lTick.index) {
		    ((ItemData)it.links).kbNote = (NoteDuration)score.cards.durations.wares.get(
			score.cards.durations.wares.indexOf(((ItemData)it.links).kbNote) + 1);
		    it.ware = score.scoreItems.noteData.nullKey;
		    score.intervals.connectTick(it.getTick());
		    // Panels are repainted only for ticks inside the visible window of noteCount ticks.
		    if (i - controller.window.settings.zoomOffset < controller.window.settings.noteCount) {
			noteView = (ItemPanel) controller.window.mainFrame.mainPanel.bodyPanel.
				tickPanels.get(i - controller.window.settings.zoomOffset).
				itemPanels.get(it.index % score.voices.size());
			noteView.itemDef = ((ItemData)it.links).kbNote;
			noteView.repaint();
		    }
		    resetItem(it);
		}
	    }
	    controller.scoreController.refreshTicks(fTick.index, lTick.index);
	    controller.launcher.devices.tickSelector.clear();
	}
    }

    public void copyTicks(int fTidx, int lTidx) {
	Tick tick = score.ticks.getTick(fTidx);
	targetTick = score.ticks.getTick(lTidx);
	for (ScoreItem it : tick.getNotes()) {
	    // Items are paired by voice index, and the notes of tick lTidx overwrite those of tick
	    // fTidx.
	    targetItem = targetTick.getNotes().get(it.getVoiceIdx());
	    ((ItemData)it.links).kbNote = targetItem.getNote();
	    it.ware = targetItem.ware;
	    // Intervals are refreshed over the whole tie span of the item.
	    score.intervals.refreshTicks(it.startItem.getTickIdx(), it.endItem.getTickIdx());
	    noteView = (ItemPanel) controller.window.mainFrame.mainPanel.bodyPanel.
		    tickPanels.get(fTidx - controller.window.settings.zoomOffset).
		    itemPanels.get(it.index % score.voices.size());
	    noteView.itemDef = ((ItemData)it.links).kbNote;
	    noteView.repaint();
	}
	controller.scoreController.refreshTicks(fTidx, lTidx);
    }

    public void pasteItems(int itpIdx) {
	/* Copy/paste an item from one voice to other, adjusting the tone and
	 * height of the notes correctly */
	Tick fTick = controller.launcher.devices.tickSelector.getFirstTick();
	Tick lTick = controller.launcher.devices.tickSelector.getLastTick();
	int vMin = controller.launcher.devices.tickSelector.getTopIdx();
	int vMax = controller.launcher.devices.tickSelector.getBottomIdx();
	vMin = vMin % controller.voiceController.getVoiceCount();
	vMax = vMax % controller.voiceController.getVoiceCount();
	/* if the tick range to be created does not yet exist, do it. */
	int fromTickIdx = itpIdx / score.voices.size() + controller.launcher.window.settings.zoomOffset;
	int fromVidx = itpIdx % controller.voiceController.getVoiceCount();
	// Missing ticks are appended first. For example, with 5 ticks, a start at tick 4 and a 3-tick
	// selection gives 4 + 2 + 1 - 5 = 2 new ticks. Zero still runs refreshAll.
	int ticksToCreate = fromTickIdx + (lTick.index - fTick.index) + 1 - score.ticks.size();
	if (ticksToCreate >= 0) {
	    for (int i = 0; i < ticksToCreate; i++) {
		controller.noteEditor.insertDuration(controller.itemNavigator.currentDuration());
	    }
	    score.ticks.refreshAll();
	}
	// i walks the destination ticks while j1 walks the selected source ticks; j2 and k2 do the
	// same for voices, capped at the last voice.
	for (int i = fromTickIdx, j1 = 0; i <= fromTickIdx + (lTick.index - fTick.index); i++, j1++) {
	    targetTick = score.ticks.getTick(fTick.index + j1);
	    for (int j2 = fromVidx, k2 = 0; j2 < score.voices.size() && j2 <= fromVidx + (vMax - vMin); j2++, k2++) {
		ScoreItem it = score.ticks.getTick(i).getNotes().get(j2);
		// Here targetItem is the source item taken from the selection, and it is the destination
		// that gets overwritten.
		targetItem = targetTick.getNotes().get(vMin + k2);
		/* check that the range of the source and destination is the same */
		if ((it.endItem.index - it.startItem.index) != (targetItem.endItem.index - targetItem.startItem.index)) continue;
		((ItemData)it.links).kbNote = score.ticks.getTick(i).getWareDuration();
		if (targetItem.getNote().isNote) {
		    ((ItemData)it.links).kbNote = controller.itemNavigator.toNote(score.ticks.getTick(i).getWareDuration());
		}
		// Between voices of different types, the pitch moves by 7 steps in keys[0]: down when the
		// destination voice's line is higher, otherwise up. It moves by 14 when the 7-step key
		// would pass the destination track's maxX or minX.
		if (((Item)score.voices.get(j2)).ware != ((Item)score.voices.get(vMin + k2)).ware && targetItem.getNote().isNote) {
		    if (score.voices.getTrack(j2).getNoteWare().line > score.voices.getTrack(vMin + k2).getNoteWare().line) {
			if (score.scoreItems.noteData.keys[0][targetItem.getKbNote().kbdRange - 7].kbdRange > score.voices.getTrack(j2).maxX) it.ware = score.scoreItems.noteData.keys[0][targetItem.getKbNote().kbdRange - (7*2)];
			else it.ware = score.scoreItems.noteData.keys[0][targetItem.getKbNote().kbdRange - 7];
		    }
		    else {
			if (score.scoreItems.noteData.keys[0][targetItem.getKbNote().kbdRange + 7].kbdRange < score.voices.getTrack(j2).minX) it.ware = score.scoreItems.noteData.keys[0][targetItem.getKbNote().kbdRange + (7*2)];
			else it.ware = score.scoreItems.noteData.keys[0][targetItem.getKbNote().kbdRange + 7];
		    }
		}
		else it.ware = targetItem.ware;
		score.intervals.refreshTicks(it.startItem.getTickIdx(), it.endItem.getTickIdx());
		if (i - controller.window.settings.zoomOffset < controller.window.settings.noteCount) {
		    noteView = (ItemPanel) controller.window.mainFrame.mainPanel.bodyPanel.
			    tickPanels.get(i - controller.window.settings.zoomOffset).
			    itemPanels.get(it.getVoiceIdx());
		    noteView.itemDef = ((ItemData)it.links).kbNote;
		    noteView.repaint();
		}
		resetItem(it);
	    }
	}
	controller.scoreController.refreshTicks(fromTickIdx, fromTickIdx + (lTick.index - fTick.index));
	controller.launcher.devices.tickSelector.clear();
    }

    /**
     * Clears ties on both sides, so the item must have same-voice neighbours before and after it.
     * For a span start, items step by the voice count to stay in one voice. For example, with 3
     * voices, start 4 and end 10, items 4, 7 and 10 lose their accidentals.
     */
    private void resetItem(ScoreItem item) {
	item.prevTie = false;
	item.prevSameVoiceItem.nextTie = false;
	item.nextTie = false;
	item.nextSameVoiceItem.prevTie = false;
	item.nht = null;
	item.confirm = false;
	if (item == item.startItem) {
	    for (int j = item.index; j <= item.endItem.index; j += score.voices.size()) {
		score.scoreItems.getItem(j).setAccidental(score.summaries.accidentals.noAccidental);
		score.scoreItems.getItem(j).accDiff = 0;
	    }
	}
    }
    
    public void removeTicks() {
	/* Delete a range of ticks */
	Tick fTick = controller.launcher.devices.tickSelector.getFirstTick();
	Tick lTick = controller.launcher.devices.tickSelector.getLastTick();
	// The selection is widened to whole measures; null means no measure marking was found before
	// the first tick.
	Point pt = findMeasureRange(fTick,lTick);
	if (pt == null) return;
	controller.model.ticks.removeTicks(pt.x, pt.y);
	/* Refresh all the ticks */
	controller.scoreController.refreshTicks(0, controller.model.ticks.size() - 1);
	controller.launcher.devices.tickSelector.clear();
    }
    
    public void removeMeasure(int itpIdx) {
	/* Delete measure by mouse */
	int tickIdx = itpIdx / controller.model.voices.size() + controller.window.settings.zoomOffset;
	Point pt = findMeasureRange(score.ticks.getTick(tickIdx),score.ticks.getTick(tickIdx));
	if (pt == null) return;
	// A measure starting at tick 0 is refused with the insert_measure message and nothing is
	// removed.
	if (pt.x == 0) {
	    JOptionPane.showMessageDialog(null, this.insert_measure,controller.launcher.appName,JOptionPane.ERROR_MESSAGE);
	    return;
	}
	controller.model.ticks.removeTicks(pt.x, pt.y);
	/* Refresh all the ticks */
	controller.scoreController.refreshTicks(0, controller.model.ticks.size() - 1);
	controller.launcher.devices.tickSelector.clear();
    }
    
    public void insertMeasureAt(int itpIdx) {
	/* Insert a measure by mouse, before the measure of the clicked item */
	int tickIdx = itpIdx / controller.model.voices.size() + controller.window.settings.zoomOffset;
	Point pt = findMeasureRange(score.ticks.getTick(tickIdx),score.ticks.getTick(tickIdx));
	if (pt == null) return;
	// A new measure is filled in at the first tick of the clicked measure, so it lands before that
	// measure.
	controller.model.ticks.fillWithTimeSignature(pt.x);
	/* Refresh all the ticks */
	controller.scoreController.refreshTicks(0, controller.model.ticks.size() - 1);
	controller.launcher.devices.tickSelector.clear();
    }
    
    /** Index of the last tick of the score, -1 when it is empty */
    public int getLastTick() { return score.ticks.size() - 1; }
    
    /** Measure delimitation search function */
    private Point findMeasureRange(Tick fTick, Tick lTick) {
	// x and y stay -1 until a bound is found; x can remain -1 when no tick of the measure has beat
	// 0.
	Point pt = new Point();
	pt.x = -1;
	pt.y = -1;
	double measure = -1;
	// The measure of fTick is the nearest marking at or before it, since ticks marked -1 continue
	// the measure before them.
	for (int i = fTick.index; i >= 0; i--) {
	    if (controller.model.beatPositions.getAt(i).measure != -1) {
		measure = controller.model.beatPositions.getAt(i).measure;
		break;
	    }
	}
	if (measure == -1) return null;
	for (int i = fTick.index; i >= 0; i--) {
	    if (controller.model.beatPositions.getAt(i).measure == measure
		&& controller.model.beatPositions.getAt(i).beat == 0) {
		pt.x = i; break;
	    }
	}
	measure = -1;
	for (int i = lTick.index; i >= 0; i--) {
	    if (controller.model.beatPositions.getAt(i).measure != -1) {
		measure = controller.model.beatPositions.getAt(i).measure;
		break;
	    }
	}
	// The end extends forward over unmarked ticks and ticks of lTick's measure. For example, with
	// markings m1 at 0, -1 at 1, m1 at 2, -1 at 3 and m2 at 4, a click on tick 2 gives (0, 3).
	for (int i = lTick.index; i < controller.model.beatPositions.size(); i++) {
	    if(controller.model.beatPositions.getAt(i).measure == -1
		|| controller.model.beatPositions.getAt(i).measure == measure)
		pt.y = i;   else break;
	}
	return pt;
    }
    
    public void linkItemsAt(int tickIdx) {
	/* 'Hook' the rest of the item to the item in front if there is a distance */
	Tick tick = score.ticks.getTick(tickIdx);
	for (ScoreItem it : tick.getNotes()) {
	    // Only a note followed in its voice by another note is tied.
	    if (it.getNote().isNote && it.nextSameVoiceItem.getNote().isNote) {
		linkedItem = it.nextSameVoiceItem;
		/* if any ties exist, remove them */
		((ItemData)it.links).kbNote = score.cards.durations.findNextNote(((ItemData)it.links).kbNote);
		((ItemData)linkedItem.links).kbNote = linkedItem.getTick().getWareDuration();
		if (!linkedItem.getTick().getWareDuration().isNote) {
		    ((ItemData)linkedItem.links).kbNote = (NoteDuration)score.cards.durations.wares.get(
			linkedItem.getTick().getWareDuration().index - 1);
		}
		// The linked item copies the pitch, and the start and end links join the two into one
		// span.
		linkedItem.ware = it.ware;
		it.endItem = linkedItem;
		linkedItem.startItem = it;
		score.intervals.refreshTicks(it.startItem.getTickIdx(), it.endItem.getTickIdx());
		noteView = (ItemPanel) controller.window.mainFrame.mainPanel.bodyPanel.
			tickPanels.get(tickIdx - controller.window.settings.zoomOffset).
			itemPanels.get(it.index % score.voices.size());
		noteView.itemDef = ((ItemData)it.links).kbNote;
		noteView.repaint();
		// The second item's panel is repainted only when the next tick is visible.
		if (tickIdx + 1 - controller.window.settings.zoomOffset < controller.window.settings.noteCount) {
		    noteView = (ItemPanel) controller.window.mainFrame.mainPanel.bodyPanel.
			    tickPanels.get(tickIdx + 1 - controller.window.settings.zoomOffset).
			    itemPanels.get(it.index % score.voices.size());
		    noteView.itemDef = ((ItemData)linkedItem.links).kbNote;
		    noteView.repaint();
		}
	    }
	}
	controller.scoreController.refreshTicks(tickIdx, tickIdx + 1);
    }

    public boolean isSameTickPattern(int tickIdx, int fromTickIdx) {
	// Durations are compared by reference. Either index out of range gives false.
	if (tickIdx >= score.ticks.size() || fromTickIdx >= score.ticks.size() || score.ticks.getTick(tickIdx).getWareDuration() != score.ticks.getTick(fromTickIdx).getWareDuration()) return false;
	currentTick = score.ticks.getTick(tickIdx);
	targetTick = score.ticks.getTick(fromTickIdx);
	for (ScoreItem it : currentTick.getNotes()) {
	    targetItem = targetTick.getNotes().get(it.getVoiceIdx());
	    if (it != it.startItem || it != it.endItem || targetItem != targetItem.startItem || targetItem != targetItem.endItem) return false;
	    if  (((ItemData)it.links).kbNote.getClass().getSuperclass() != targetItem.getNote().getClass().getSuperclass()) return false;
	}
	return true;
    }
    
    public boolean hasSameStaff(int tickIdx, int tickIdx2) {
	// Returns false when either index is out of range.
	if (tickIdx >= score.ticks.size() || tickIdx2 >= score.ticks.size()) return false;
	currentTick = score.ticks.getTick(tickIdx);
	compareTick = score.ticks.getTick(tickIdx2);
	// Ticks compare equal by the measure number in their TickData position.
	if (((TickData)currentTick.links).position.measure != ((TickData)compareTick.links).position.measure) return false;
	return true;
    }
    
    public void replaceTicks(Tick tick, Tick realTick) {
	if (score.ticks.size() == 0) {
	    JOptionPane.showMessageDialog(null, controller.window.settings.getInsertItem(), "Jniz", JOptionPane.ERROR_MESSAGE);
	    return;
	}
	// A null realTick means the last tick of the score.
	if (realTick == null) {
	    realTick = score.ticks.getTick(score.ticks.size() - 1);
	}
	/* The ticks to be changed cannot have items with bonds */
	for (ScoreItem it : realTick.getNotes()) {
	    if (it != it.startItem || it != it.endItem) {
		JOptionPane.showMessageDialog(null, controller.window.settings.getInconsistentChord(), "Jniz", JOptionPane.ERROR_MESSAGE);
		return;
	    }
	}
	score.ticks.getTick(realTick.index).getTone().ware = tick.getToneDefinition();
	// Voices are matched by index, so tick needs at least as many notes as realTick. A pitch
	// outside the voice's minX to maxX range is replaced by nullKey and the next duration item.
	for (int i = 0; i < score.ticks.getTick(realTick.index).getNotes().size(); i++) {
	    if (tick.getNotes().get(i).getKbNote().kbdRange >= score.voices.getTrack(i).minX 
		&& tick.getNotes().get(i).getKbNote().kbdRange <= score.voices.getTrack(i).maxX) {
		score.ticks.getTick(realTick.index).getNotes().get(i).ware = tick.getNotes().get(i).getKbNote();
		((ItemData)score.ticks.getTick(realTick.index).getNotes().get(i).links).kbNote = controller.itemNavigator.toNote(score.ticks.getTick(realTick.index).getNotes().get(i).getNote());
	    } else {
		score.ticks.getTick(realTick.index).getNotes().get(i).ware = score.scoreItems.noteData.nullKey;
		((ItemData)score.ticks.getTick(realTick.index).getNotes().get(i).links).kbNote = controller.itemNavigator.nextItem(score.ticks.getTick(realTick.index).getNotes().get(i).getNote());
	    }
	}
	score.tonalities.getTonality(realTick.index).ware = tick.getToneDefinition();
	// The new key is then spread from this tick before the panels, file model and frame are
	// refreshed.
	controller.keyController.propagateKey(realTick.index);
	controller.scoreController.updatePanels(controller.window.settings);
	controller.launcher.settings.fileManager.model.refreshAfterEdit(score,false);
	controller.launcher.window.mainFrame.refresh(false);
	controller.scoreController.removeTicks(realTick.index, realTick.index);
	controller.scoreController.refreshTicks(realTick.index, realTick.index);
    }
    
    public String getInsert_measure() { return insert_measure; }
    public void setInsert_measure(String insert_measure) {
	this.insert_measure = insert_measure;
    }
}
