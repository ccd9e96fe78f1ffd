/*
 * Entry point for editing a score cell from an item panel and for refreshing panels after edits.
 * insertAtCursor turns the panel position into a flat item index (tick * voiceCount + voice),
 * checks the duration against the measure, then hands the cell to ItemInserter when it lies past
 * the item list or to ItemUpdater otherwise; both come back through setItemDuration and
 * applyChange. applyChange widens the edited tick range to whole note spans, refreshes intervals,
 * chords, ticks, measures and rules, pushes an undo entry and may play the edited note. The other
 * members derive panel labels, accidentals, ties and repeat marks from the same model.
 */
package app.duration.edit;

import javax.swing.JOptionPane;
import app.util.LanguageField;
import app.util.Nested;
import jniz.config.Loggable;
import control.MainController;
import jniz.gui.ViewSettings;
import jniz.ui.item.ItemPanel;
import app.ware.Item;
import app.ware.Model;
import app.accidental.Accidental;
import error.ScoreItem;
import game.Tick;
import item.Tonality;
import app.music.keysig.KeyWare;
import jniz.e.a.notation.note.NoteDuration;
import music.ware.NoteWare;

@Nested
public class ScoreController implements Loggable {
	
	@Nested
	public ItemUpdater itemUpdater;
	@Nested
	public ItemInserter itemInserter;

	protected MainController owner;
	protected Model score;

	@LanguageField
	private String inMeasure = "Impossible to insert this duration in the chosen measure.";

	/**
	 * inputText and lastIdx hold the sound and tick count last sent to the MIDI player;
	 * currentItem serves updatePanel, and the other current fields with tickSelection and noteInfo
	 * serve selectPitch.
	 */
	protected String inputText;
	protected int lastIdx;
	public boolean enabled;
	
	protected ScoreItem currentItem;
	protected ItemPanel currentPanel;
	protected Tonality currentNote;
	protected NoteWare tickSelection;
	protected KeyWare noteInfo;
	
	public ScoreController(MainController owner){
		this.owner = owner;
		this.score = this.owner.model;
		this.itemUpdater = new ItemUpdater(this);
		this.itemInserter = new ItemInserter(this);
		this.enabled = true;
	}

	public ScoreItem itemFor(ItemPanel itPanel){
		// Example: panel index 4, zoomOffset 10 and 3 voices give item 4 + 30 = 34, which is tick
		// 11, voice 1.
		return score.scoreItems.getItem(itPanel.index + itPanel.settings.zoomOffset*owner.model.voices.size());
	}
	
	public void insertAtCursor(ItemPanel itPanel){
		int idx = itPanel.index + itPanel.settings.zoomOffset*owner.model.voices.size();
		int tIdx = idx/owner.model.voices.size();
		ScoreItem currItem = score.scoreItems.getItem(idx);
		Tick currTick = score.ticks.getTick(tIdx);

		owner.window.mainFrame.repaint();
		
		// A duration the measure controller rejects resets the panel offset, repaints and shows an
		// error without changing the score.
		if (!owner.measureController.isDurationValid(currTick, currItem, 
				owner.itemNavigator.currentDuration().numerator,
				owner.itemNavigator.currentDuration().denominator)){
			itPanel.lineOffset = itPanel.offsetY;
			owner.window.mainFrame.refresh();
			JOptionPane.showMessageDialog(null, inMeasure, "Jniz", JOptionPane.ERROR_MESSAGE);
			return;
		}

		// An index past the end of the item list means a new cell; any other goes through the
		// update dispatch.
		if (idx >= score.scoreItems.size()){
			itemInserter.insertItem(idx, currItem, tIdx, currTick, itPanel);
		}
		else{
			itemUpdater.dispatchUpdate(currItem, owner.itemNavigator.currentDuration(), owner.panelAccess.currentAccidental(), itPanel);
		}
	}
	
	public void applyChange(ScoreItem currItem, Tick currTick, int fTidx, int lTidx, ItemPanel itPanel) {
		// Intervals are cleared over the widened range before any ticks are refreshed.
		int[] tickIdx = computeTickRange(fTidx, lTidx);
		removeTickRange(tickIdx[0], tickIdx[1]);
		// When the edited tick is the last tick and sits in the last visible column, the view
		// scrolls so that tick becomes the first one shown.
		if (currTick.index - itPanel.settings.zoomOffset == itPanel.settings.noteCount - 1 && currTick == score.ticks.last()){
			itPanel.settings.zoomOffset = score.ticks.size() - 1;
			owner.window.mainFrame.refresh();
		}

		// The raw range is passed; refreshTicks widens it again itself.
		refreshTicks(fTidx, lTidx);
		
		updateDisplay(currItem, itPanel);
	}
	
	public void removeTickRange(int fTickIdx, int lTickIdx){
		score.intervals.refreshTicks(fTickIdx, lTickIdx);
		score.ticks.assignRulesIdx();
	}

	public void removeTicks(int fTidx, int lTidx){
		int[] tickIdx = computeTickRange(fTidx, lTidx);
		score.intervals.refreshTicks(tickIdx[0], tickIdx[1]);
		score.ticks.assignRulesIdx();
	}

	public void refreshTicks(int fTidx, int lTidx){
		// Refreshing is skipped for an empty tick list or a range outside it, but the frame is
		// repainted and an undo entry pushed in every case.
		if (owner.model.ticks.size() > 0 && fTidx >= 0 && lTidx < owner.model.ticks.size()){
			int[] tickIdx = computeTickRange(fTidx, lTidx);
			// Chords are reset, ticks and measures refreshed and rules solved in that order over
			// the widened range.
			owner.chordController.resetRange(tickIdx[0], tickIdx[1]);
			score.ticks.refreshTicks(tickIdx[0], tickIdx[1]);
			owner.measureController.updateRange(tickIdx[0], tickIdx[1]);

			owner.launcher.devices.rules.solveRange(tickIdx[0], tickIdx[1]);
		}
		owner.window.mainFrame.refresh();
		owner.launcher.devices.undoHistory.push(false);
	}
	
	public void setItemDuration(ScoreItem currItem, NoteDuration newWd, Accidental wacc, int newRange){
		// Any old accidental is cleared first, so the paths below that set none leave the item
		// without one.
		setAccidental(currItem, score.summaries.accidentals.noAccidental, 0);

		if (newWd.isNote){
			// The key column is the voice range minus newRange, e.g. range 10 and newRange 3 give
			// column 7; the -1 passed by ItemUpdater gives range + 1.
			currItem.ware = score.scoreItems.noteData.keys[currItem.getTick().getToneDefinition().index][currItem.getVoice().range - newRange];
			
			// tie management
			updateTieFlags(currItem);

			// accidentals
			if (owner.launcher.settings.isDurationActive()){
				// While the duration setting is active, the chosen accidental is kept as given
				// with a zero difference.
				setAccidental(currItem, wacc, 0);
			}
			else if (currItem.nht == null){
				adjustAccidental(currItem, wacc);
			}
			else if (!currItem.getTick().getToneDefinition().major){

				// For a tonality that is not major, only degrees whose sharpNumbers entry is 5 or
				// 6 get special handling; with the minor control setting on, the next item's getSt
				// must also be higher in the 5 case and lower in the 6 case.
				if (currItem.getTick().getToneDefinition().sharpNumbers[currItem.getKbNote().degree] == 5){
					if (wacc != score.summaries.accidentals.noAccidental &&
							wacc.getDiff() == currItem.getTick().getToneDefinition().flatNumbers[currItem.getKbNote().degree] + 1 &&
							(!owner.launcher.settings.getMinorTonsControl() || currItem.nextSameVoiceItem.getSt() > currItem.getSt())){

						setAccidental(currItem, wacc, 1);
					}
				}

				else if (currItem.getTick().getToneDefinition().sharpNumbers[currItem.getKbNote().degree] == 6){
					// This branch first applies the tonality's seventhChord accidental, then may
					// replace it with the accidental for the chosen one's difference and an
					// accDiff of -1.
					setAccidental(currItem, currItem.getTick().getToneDefinition().seventhChord, 0);
					if (wacc != score.summaries.accidentals.noAccidental &&
							wacc.getDiff() == currItem.getTick().getToneDefinition().flatNumbers[currItem.getKbNote().degree] &&
							(!owner.launcher.settings.getMinorTonsControl() || currItem.nextSameVoiceItem.getSt() < currItem.getSt())){
						
						setAccidental(currItem, (Accidental) score.summaries.accidentals.byKey.get(wacc.getDiff()), -1);
					}
				}
			}
		}
		else{
			currItem.ware = score.scoreItems.noteData.nullKey;
		}

	}
	
	private void setAccidental(ScoreItem currItem, Accidental wacc, int accDiff){
		currItem.setAccidental(wacc);
		currItem.accDiff = accDiff;
	}

	private void adjustAccidental(ScoreItem currItem, Accidental wacc){
		// accDiff is the distance from the key's flatNumbers value, e.g. a difference of 1 against
		// 0 gives 1; an accidental equal to the key value keeps the cleared state.
		if (currItem.nht == null){
			if (wacc != score.summaries.accidentals.noAccidental &&
					wacc.getDiff() != currItem.getTick().getToneDefinition().flatNumbers[currItem.getKbNote().degree]){
				setAccidental(currItem, wacc, wacc.getDiff() - currItem.getTick().getToneDefinition().flatNumbers[currItem.getKbNote().degree]);
			}
		}
	}
	
	private void updateTieFlags(ScoreItem currItem){
		// The tick index guard keeps prevSameVoiceItem from being read on the first tick; the
		// kbNote objects are compared by reference.
		if (currItem == currItem.startItem && currItem.getTickIdx() > 0 && currItem.getKbNote() != currItem.startItem.prevSameVoiceItem.getKbNote()){
			currItem.prevTie = false;
			currItem.startItem.prevSameVoiceItem.startItem.nextTie = false;
		}

		// Ties to the next item are only touched when the span does not end on the last tick; a
		// tie is set only for the same degree while the item navigator is active, and cleared in
		// every other case.
		if (currItem.endItem.getTickIdx() < score.ticks.size() - 1){
			if (currItem.getKbNote().degree == currItem.endItem.nextSameVoiceItem.getKbNote().degree){
				if (owner.itemNavigator.isActive()){
					currItem.nextTie = true;
					currItem.endItem.nextSameVoiceItem.prevTie = true;
				}
				else{
					currItem.nextTie = false;
					currItem.endItem.nextSameVoiceItem.prevTie = false;
				}
			}
			else{
				currItem.nextTie = false;
				currItem.endItem.nextSameVoiceItem.prevTie = false;
			}
		}
	}
	
	public void refreshItemDisplay(ScoreItem item){
		// Items without a kbNote or with kbdRange -1 keep their current ware.
		if (item.getKbNote() != null && item.getKbNote().kbdRange != -1){
			item.ware = score.scoreItems.noteData.keys[item.getTick().getToneDefinition().index][item.getKbNote().kbdRange];
		}
	}

	public void updatePanel(ItemPanel itPanel, ViewSettings vs){
		itPanel.itemDef = null;
		itPanel.label = null;
		itPanel.marked = false;

		for (int i = 0; i < itPanel.labels.length; i++){
			itPanel.labels[i].setText("");
		}

		// Cells past the end of the item list stay blank after the reset above.
		if (itPanel.index + vs.zoomOffset*score.voices.size() < score.scoreItems.size()){
			currentItem = score.scoreItems.getItem(itPanel.index + vs.zoomOffset*score.voices.size());
			itPanel.itemDef = currentItem.getNote();
			// lineOffset is the voice range minus the key range, the inverse of the column lookup
			// in setItemDuration.
			itPanel.lineOffset = currentItem.getVoice().range - currentItem.getKbNote().kbdRange;
			updateRepeat(currentItem.getTickIdx(), itPanel);
			// updatePanelAccidental reads itemDef, so it must follow the assignment above.
			updatePanelAccidental(currentItem, itPanel);

			// The panel is enabled only when it holds an item that reports itself invalid.
			itPanel.enabled = false;
			if (itPanel.item != null && !itPanel.item.isValid()){
				itPanel.enabled = true;
			}
		}
	}
	
	public void updatePanels(ViewSettings vs){
		// Walks only the visible ticks, zoomOffset up to zoomOffset + noteCount - 1, and finds
		// each note's panel by column and voice; itemDef on those panels comes from earlier
		// updatePanel calls.
		for (int i = vs.zoomOffset ; i < score.ticks.size() && i < vs.zoomOffset + vs.noteCount; i++){

			for (ScoreItem it:((Tick) score.ticks.get(i)).getNotes()){
				updatePanelAccidental(it,
						(ItemPanel) owner.window.mainFrame.mainPanel.bodyPanel.tickPanels.get(i - vs.zoomOffset).getItemPanels().get(it.getVoiceIdx()));
			}
		}
	}

	private void updatePanelAccidental(ScoreItem currItem, ItemPanel itPanel){
		itPanel.label = owner.model.summaries.accidentals.noAccidental;

		// An explicit accidental is shown by its difference; otherwise a label appears only when
		// this tick's tonality gives the degree a different flatNumbers value than the last
		// tonality in the list.
		if (currItem.getKbNote().kbdRange != -1 && itPanel.itemDef.isNote){
			if (currItem.getAccidental() != score.summaries.accidentals.noAccidental){
				itPanel.label = (Accidental) score.summaries.accidentals.byKey.get(currItem.getAccidental().getDiff());
			}
			else if (((KeyWare) ((Item) score.tonalities.get(currItem.getTickIdx())).ware).flatNumbers[currItem.getKbNote().degree]
					!= ((KeyWare) score.tonalities.last().ware).flatNumbers[currItem.getKbNote().degree]){
				itPanel.label = (Accidental) score.summaries.accidentals.byKey.get(((KeyWare) ((Item) score.tonalities.get(currItem.getTickIdx())).ware).flatNumbers[currItem.getKbNote().degree]);
			}
		}
	}
	
	public void refreshAll(){
		for (Item t:score.ticks){
			for (ScoreItem it:((Tick) t).getNotes()){
				// Continuation items of a span take the ware of the span's start item.
				if (it != it.startItem) it.ware = it.startItem.ware;
			}
		}
	}

	/** A note from the MIDI keyboard (at its input cell) is heard only while keyboard sound is on. */
	protected void updateDisplay(ScoreItem item, ItemPanel itPanel){
		if (itPanel == owner.launcher.devices.midiPlayer.manager.highlight ? owner.launcher.settings.getKbdSound() : owner.launcher.settings.isSoundEnabled()){
			inputText = item.getNote().player.sound;
			lastIdx = item.getNote().player.ticks;
			owner.launcher.devices.midiPlayer.play(item, inputText, lastIdx, owner.model.cards.getDivisions());
		}
	}

	public int[] computeTickRange(int fTickIdx, int lTickIdx){
		int[] array = new int[2];
		int startIdx = fTickIdx;
		int endIdx = lTickIdx;

		// The start moves back to the earliest span start among notes on the first tick and the
		// spans just before them, and rests do not widen it; e.g. editing tick 5 where a voice's
		// span starts at 3 and the previous span at 1 gives a start of 1.
		for (ScoreItem item:score.ticks.getTick(fTickIdx).getNotes()){
			if (item.startItem.getTickIdx() < startIdx && item.startItem.getNote().isNote)
				startIdx = item.startItem.getTickIdx();
			if (item.startItem.prevSameVoiceItem.startItem.getTickIdx() < startIdx && 
					item.startItem.prevSameVoiceItem.startItem.getNote().isNote)
				startIdx = item.startItem.prevSameVoiceItem.startItem.getTickIdx();
		}

		// The end moves forward the same way, through span ends and the spans that follow them.
		for (ScoreItem item:score.ticks.getTick(lTickIdx).getNotes()){
			if (item.endItem.getTickIdx() > endIdx && item.endItem.getNote().isNote)
				endIdx = item.endItem.getTickIdx();
			if (item.endItem.nextSameVoiceItem.endItem.getTickIdx() > endIdx && 
					item.endItem.nextSameVoiceItem.endItem.getNote().isNote)
				endIdx = item.endItem.nextSameVoiceItem.endItem.getTickIdx();
		}

		array[0] = startIdx;
		array[1] = endIdx;

		return array;
	}

	public void updateRepeat(int tIdx, ItemPanel itPanel){
		itPanel.marked = false;
		// The mark is never set on the last visible column.
		if (owner.measureController.isValidTick(tIdx) && tIdx - itPanel.settings.zoomOffset < itPanel.settings.noteCount - 1){
			itPanel.marked = true;
		}
	}

	public boolean selectPitch(int semitones){
		currentPanel = owner.launcher.devices.midiPlayer.manager.highlight;
		if (currentPanel == null) return false;
		// Past the end of the tonality list, the last tonality is used.
		if (owner.window.settings.zoomOffset + currentPanel.itemIndex < score.tonalities.size()){
			currentNote = score.tonalities.getTonality(owner.window.settings.zoomOffset + currentPanel.itemIndex);
		}
		else{
			currentNote = (Tonality) score.tonalities.last();
		}
		tickSelection = score.voices.getTrack(currentPanel.viewIndex).getNoteWare();
		noteInfo = (KeyWare) currentNote.ware;
		// find the entry matching the semitones
		int i = 0;
		// Linear search for the first key of this tonality with the given semitones; finding none
		// returns false.
		for (i = 0 ; i < score.scoreItems.noteData.keys[noteInfo.index].length &&
				semitones != score.scoreItems.noteData.keys[noteInfo.index][i].semitones ; i++);
		if (i == score.scoreItems.noteData.keys[noteInfo.index].length){
			return false;
		}
		
		int range = tickSelection.range - score.scoreItems.noteData.keys[noteInfo.index][i].kbdRange;
		int rangeMax = owner.launcher.settings.getCurrentLine()*2;
		int rangeMin = -(8 + owner.launcher.settings.getCurrentLine()*2);

		if (range >= rangeMin && range <= rangeMax){
			currentPanel.lineOffset = range;
			// The offset is stored on the panel so that setItemDuration picks the key column from
			// it during the insertion.
			currentPanel.controller.scoreController.insertAtCursor(currentPanel);
			return true;
		}
		else{
			return false;
		}
	}

	public String getInMeasure() {
		return inMeasure;
	}

	public void setInMeasure(String inMeasure) {
		this.inMeasure = inMeasure;
	}
	
}
