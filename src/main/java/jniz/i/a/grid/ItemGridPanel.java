/*
 * Builds a hidden overlay grid of rowCount by 3 bordered labels that shows interval labels for one
 * ScoreItem next to its position on the stave. fillItem first resets every cell to blank, then
 * writes melodic interval labels into the first and third columns and harmonic ones into the
 * middle column, and finally sizes and places the panel with computeX and computeY. The cells are
 * addressed by component index, so clearCells must rebuild all rowCount * 3 labels in row-major
 * order before any text is set. Sizes, positions and fonts are all multiplied by the launcher
 * scale.
 */
package jniz.i.a.grid;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import app.music.intervals.IntervalInstance;
import app.music.intervals.VoiceInterval;
import control.MainController;
import error.ScoreItem;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;
import jniz.ui.item.ItemPanel;

public class ItemGridPanel extends jniz.gui.BasePanel{


	/**
	 * Taken once from the voice count in the constructor and not updated afterwards, so the grid
	 * shape stays fixed if voices change.
	 */
	protected int rowCount;
	
	
	public ItemGridPanel(Color bgColor, Boolean opaque, String name,
			ViewSettings viewSettings, MainController ctrl,
			ItemPanel firstItemPanel) {
		super(bgColor, opaque, name, viewSettings, ctrl);
		setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.blue));
		
		rowCount = ctrl.model.voices.size();
		rebuildCells();
		// Starts hidden.
		setVisible(false);
	}

	@Override
	public void layoutContent() {
		
	}

	private void rebuildCells() {
		clearCells();
		// With three columns, component i sits at row i / 3 and column i % 3.
		setLayout(new GridLayout(rowCount, 3));
	}

	/**
	 * Returns false without touching the cells for a null item, and returns false after blanking
	 * every cell when both interval lists are empty; only the true path moves the panel.
	 */
	public boolean fillItem(ItemPanel itemPanel, ScoreItem item) {
		if (item == null) {
			return false;
		}

		clearCells();
		
		if (item.getMelodyIvs().size() == 0 && item.getHarmIvs().size() == 0) {
			return false;
		}

		int vIdx = 0; 
		int melIvSize = 0; 
		// Except at tick 0, the first rowCount melody entries fill column 0, so the list needs at
		// least rowCount entries there.
		if (item.getTickIdx() != 0) 
		{
			melIvSize = rowCount; 
		}
		for (int i=0; i<melIvSize; i++) {

			if (item.getMelodyIvs().get(i) != null) {
				if (((VoiceInterval)item.getMelodyIvs().get(i)).getLabel() != null) {
					((JLabel)this.getComponent(i*(3))).setText(((VoiceInterval)item.getMelodyIvs().get(i)).getLabel());
				}
			}
			
		}
		
		// The item's own voice row is skipped once reached, e.g. with rowCount 3, voiceIdx 1 and
		// two harmonic entries, entry 0 goes to component 1 (row 0) and entry 1 to component 7
		// (row 2), leaving row 1 blank.
		for (int i=0; i<item.getHarmIvs().size(); i++) {
		
			if (i == item.getVoiceIdx()) {
				vIdx = 1;
			}
			if (item.getHarmIvs().get(i) != null) {
				if (((IntervalInstance)item.getHarmIvs().get(i)).getLabel() != null) {
					((JLabel)this.getComponent(1 + 3 * (i+vIdx))).setText(((IntervalInstance)item.getHarmIvs().get(i)).getLabel());
				}
			}
			
		
		}
		
		melIvSize = 0; 
		// Picks where column-2 entries start: at the last tick the start equals the list size so
		// nothing is written, at tick 0 all entries are used, otherwise those after the first
		// rowCount. A one-tick score takes the last-tick branch.
		if (item.getTickIdx() == controller.model.ticks.size() - 1) 
		{
			melIvSize = item.getMelodyIvs().size(); 
		}
		else if (item.getTickIdx() == 0) 
		{
			melIvSize = 0; 
		}
		else 
		{
			melIvSize = rowCount; 
		}
		// E.g. rowCount 3, a middle tick and six melody entries: entries 3, 4 and 5 go to
		// components 2, 5 and 8.
		for (int i = melIvSize ; i < item.getMelodyIvs().size(); i++) {

			if (item.getMelodyIvs().get(i) != null) {
				if (((VoiceInterval)item.getMelodyIvs().get(i)).getLabel() != null) {
					((JLabel)this.getComponent(2 + (i - melIvSize) * (3))).setText(((VoiceInterval)item.getMelodyIvs().get(i)).getLabel());
				}
			}
		}

		
		placeAt(itemPanel, item);
		return true;
	}

	private void placeAt(ItemPanel itemPanel, ScoreItem item) {
		// Width is three rightPanelWidth columns and height is one statusBarHeight per row, both
		// scaled.
		setBounds(computeX(itemPanel, item),
				  computeY(itemPanel, item),
				  (int)(settings.rightPanelWidth * 3* controller.launcher.settings.getScale()),
				  (int)(rowCount * settings.statusBarHeight * controller.launcher.settings.getScale()));
	}

	public int computeX(ItemPanel itemPanel, ScoreItem item) {
		// Offsets by two note widths past the visible tick, plus the fixed left margins, before
		// scaling.
		int xAxis = (item.getTickIdx() - settings.zoomOffset + 2) * settings.noteWidth;
		xAxis += settings.sideMargin + settings.borderWidth + settings.clefWidth + settings.innerMargin
			+ settings.toolbarWidth; 
		// Items in the right half of the view are shifted left by half the visible notes, e.g.
		// noteCount 16, noteWidth 30 and a visible index of 10 give 12 * 30 - 8 * 30 = 120 plus
		// margins.
		if (item.getTickIdx() - settings.zoomOffset >= settings.noteCount / 2) {
			xAxis -= (settings.noteCount / 2) * settings.noteWidth; 
		}

		xAxis = (int)(xAxis * controller.launcher.settings.getScale());
		return xAxis;
	}
	public int computeY(ItemPanel itemPanel, ScoreItem item) {
		int yAxis = item.getVoiceIdx() * settings.staveHeight;
		yAxis += settings.titleHeight + settings.gapHeight;

		// The last voice row is shifted up one stave.
		if (item.getVoiceIdx() >= (rowCount - 1)) {
			yAxis -= settings.staveHeight;
		}
		
		yAxis = (int)(yAxis * controller.launcher.settings.getScale());
		return yAxis;
	}

	private void clearCells() {
		removeAll();
		
		// Fills every cell with an empty, centred, non-bold label so fillItem can address any
		// index below rowCount * 3.
		for (int i = 0; i < rowCount * 3; i++) {
			addCell("", Color.WHITE, Color.BLACK, true, false);
		}
	}

	private void addCell(String message, Color color, Color foregroundColor, boolean center, boolean bold) {
		JLabel label = new JLabel(message);
		// The first label is replaced by a centred one when center is set, and the later font and
		// border settings apply to whichever label is kept.
		if (center) {
			label = new JLabel(message, JLabel.CENTER);
		}
		
		label.setBackground(color);
		label.setForeground(foregroundColor);
		if (bold) {
			Font f = label.getFont();
			Font labelFont = new Font(f.getFontName(), Font.BOLD, f.getSize());
			// Font size is truncated after scaling, e.g. size 12 at scale 1.5 gives 18 and at
			// scale 0.7 gives 8.
			int scaledFontSize = (int) (labelFont.getSize() * controller.launcher.settings.getScale());
			Font scaledFont = new Font(labelFont.getName(), Font.BOLD, scaledFontSize);
			label.setFont(scaledFont);
		} else {
			Font f = label.getFont();
			int scaledFontSize = (int) (f.getSize() * controller.launcher.settings.getScale());
			label.setFont(new Font(f.getName(), Font.PLAIN, scaledFontSize));
		}
		label.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.blue));
		add(label);
	}

	
}
