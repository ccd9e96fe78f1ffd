package jniz.midi.notes;

import java.awt.Color;

import jniz.Launcher;
import jniz.config.Loggable;
import app.rules.RuleBase;
import app.ware.Model;
import game.Tick;

// handles the selection & copy/paste of notes
public class TickSelector extends RuleBase implements Loggable {
	
	
	// FIELDS
	
	protected Launcher launcher;
	
	private int topIdx;
	private int bottomIdx;
	private boolean copy;
	private boolean paste; 
	
	private Tick fTick; // first tick of the selected notes
	private Tick lTick; // last tick of the selected notes
	
	
	
	// CONSTRUCTORS
	
	public TickSelector(Model m, Launcher l) {
		super(m);
		launcher = l;
		// Index -1 in both ends marks "no selection".
		resetSelection();
	}
	
	
	// METHODS
	
	private void resetSelection() {
		setTopIdx(-1);
		setBottomIdx(-1);
		setCopy(false);
		setPaste(false);
	}
	
	
	public void clear() {
		resetSelection();
		launcher.window.mainFrame.mainPanel.bodyPanel.resetBackgrounds();
	}
	
	
	// starts a new selection or grows the current one up to the given index
	public void extendSelection(int itpIdx) {
		// The index is laid out column by column: index / voices.size() is the tick column on
		// screen, and adding offset.x gives the absolute tick. For example, with 4 voices,
		// offset.x 5 and index 10, the tick is 7. Clicks on or past the last tick are ignored.
		if(itpIdx/launcher.model.voices.size() + launcher.window.settings.zoomOffset >= launcher.model.ticks.size()) {
			return; // out of bounds
		}
		// When no copy is in progress, the old highlight is dropped and the selection starts as a
		// single cell.
		if(!copy) {
			launcher.window.mainFrame.mainPanel.bodyPanel.resetBackgrounds();
			topIdx = itpIdx;
			bottomIdx = itpIdx;
			copy = true;
		} else {
			// The top end moves if the new index comes earlier or sits on a line with a smaller
			// remainder. This lets the box grow upward as well as left.
			if(itpIdx < topIdx || itpIdx%launcher.project.voiceController.getVoiceCount()< topIdx%launcher.project.voiceController.getVoiceCount()) {
				topIdx = itpIdx;
			}
			bottomIdx = itpIdx;
		}
		launcher.window.mainFrame.mainPanel.bodyPanel.highlightRange(topIdx, bottomIdx, Color.LIGHT_GRAY);
	}
	
	
	// ends the selection, remembers its first and last tick and enables pasting
	public void finishCopy(int itpIdx) {
		if(copy) {
			copy = false;
			paste = true;
			// The ticks are derived the same way as in extendSelection. Pasting is enabled only
			// after these are set.
			fTick = launcher.model.ticks.getTick(Integer.valueOf(topIdx/launcher.model.voices.size()+launcher.window.settings.zoomOffset));
			lTick = launcher.model.ticks.getTick(Integer.valueOf(bottomIdx/launcher.model.voices.size()+launcher.window.settings.zoomOffset));
			launcher.window.mainFrame.popupMenus.markerPopup.pasteItem.setEnabled(true);
		}
	}
	
	
	// true if the index lies inside the copied tick range and line range
	public Boolean isSelected(int itpIdx) {
		// Call this only after finishCopy; until then fTick and lTick are null.
		int vIdx = itpIdx%launcher.model.voices.size();
		int tIdx = itpIdx/launcher.model.voices.size()+launcher.window.settings.zoomOffset;
		if(tIdx >= fTick.index && tIdx <= lTick.index && vIdx >= topIdx%launcher.model.voices.size() && vIdx <= bottomIdx%launcher.model.voices.size()) {
			return true;
		}
		return false;
	}
	
	
	// GETTER-SETTER
	
	public int getTopIdx() {
		return topIdx;
	}
	public void setTopIdx(int topIdx) {
		this.topIdx = topIdx;
	}
	public int getBottomIdx() {
		return bottomIdx;
	}
	public void setBottomIdx(int bottomIdx) {
		this.bottomIdx = bottomIdx;
	}
	public boolean isCopy() {
		return copy;
	}
	public void setCopy(boolean copy) {
		this.copy = copy;
	}
	public boolean isPaste() {
		return paste;
	}
	public void setPaste(boolean paste) {
		this.paste = paste;
	}
	public Tick getFirstTick() {
		return fTick;
	}
	public Tick getLastTick() {
		return lTick;
	}

}
