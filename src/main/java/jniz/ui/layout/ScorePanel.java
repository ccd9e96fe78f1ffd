/*
 * Stacks three panels in one GridBagLayout column: a player panel in row 0, a bar grid in row 1
 * and a record panel in row 2, each added to the inherited children list and given a base size
 * from the view settings. Before building them, the constructor derives several plain font sizes
 * from this panel's font and stores them in static Fonts fields that other code reads. refresh,
 * redraw and select push the visible note range to the player and record panels, while
 * initResources resets the views and reopens the MIDI devices through the controller.
 */
package jniz.ui.layout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import fonts.Fonts;
import jniz.config.Loggable;
import control.MainController;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;
import jniz.ui.layout.bar.BarGridPanel;
import app.ui.player.PlayerPanel;
import jniz.gui.main.board.footer.RecordPanel;
import app.util.Nested;

public class ScorePanel extends BasePanel implements Loggable {
	@Nested public PlayerPanel topPanel; // PlayerPanel
	@Nested public BarGridPanel bodyPanel; // BarGridPanel
	@Nested public RecordPanel bottomPanel; // RecordPanel
	
	protected GridBagLayout layout = new GridBagLayout();
	protected GridBagConstraints constraints;

	public ScorePanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
		super(bgColor, true, name, viewSettings, ctrl);
		setLayout(layout);
		constraints = new GridBagConstraints();
		// These are static assignments, so each ScorePanel that is constructed replaces the fonts
		// for the whole program; defaultFont becomes the 9-point font.
		Fonts.plainFont9 = getFont().deriveFont(Font.PLAIN, 9.0F);
		Fonts.defaultFont = Fonts.plainFont9;
		Fonts.plainFont5 = getFont().deriveFont(Font.PLAIN, 5.0F);
		Fonts.plainFont7 = getFont().deriveFont(Font.PLAIN, 7.0F);
		Fonts.plainFont8 = getFont().deriveFont(Font.PLAIN, 8.0F);
		Fonts.plainFont15 = getFont().deriveFont(Font.PLAIN, 15.0F);
		Fonts.plainFont18 = getFont().deriveFont(Font.PLAIN, 18.0F);
		Fonts.plainFont28 = getFont().deriveFont(Font.PLAIN, 28.0F);
		// The order matters because the helpers share one constraints object: addTopPanel sets
		// column 0 and a 1x1 cell, and the later helpers change only gridy.
		addTopPanel(bgColor, opaque, "topPanel", viewSettings, ctrl);
		addBodyPanel(bgColor, opaque, "BodyPanel", viewSettings, ctrl);
		addBottomPanel(bgColor, opaque, "BottomPanel", viewSettings, ctrl);
	}

	private void addTopPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridheight = 1;
		constraints.gridwidth = 1;
		topPanel = new PlayerPanel(bgColor, true, name, viewSettings, ctrl);
		// The height is the title height plus the gap height.
		topPanel.setBaseSize(new Dimension(viewSettings.panelWidth, viewSettings.titleHeight + viewSettings.gapHeight));
		add(topPanel, constraints);
		children.add(topPanel);
	}

	private void addBodyPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
		constraints.gridy = 1;
		bodyPanel = new BarGridPanel(bgColor, true, name, viewSettings, ctrl);
		// The height grows with the project's staff count; for example, 4 staves at a stave height
		// of 60 give 240.
		bodyPanel.setBaseSize(new Dimension(viewSettings.panelWidth, controller.launcher.project.getStaffCount() * settings.staveHeight));
		add(bodyPanel, constraints);
		children.add(bodyPanel);
	}

	private void addBottomPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
		constraints.gridy = 2;
		bottomPanel = new RecordPanel(bgColor, true, name, viewSettings, ctrl);
		bottomPanel.setBaseSize(new Dimension(settings.panelWidth, settings.footerHeight));
		add(bottomPanel, constraints);
		children.add(bottomPanel);
	}

	@Override
	public void layoutContent() {
	}

	public void refresh() {
		// The range 0 to noteCount - 1 covers every displayed tick column.
		topPanel.updateRange(0, settings.noteCount-1);
		bodyPanel.refresh();;
		bottomPanel.setSelectedRange(0, settings.noteCount-1);
	}

	/**
	 * Redraws the visible ticks after the ticks fIdx to lIdx have changed.
	 */
	public void redraw(int fIdx, int lIdx) {
		// Whatever range changed, the whole view is refreshed.
		refresh();
	}

	/**
	 * Selects the chords of the ticks fIdx to lIdx, as far as they are visible.
	 */
	public void select(int fIdx, int lIdx) {
		// Converts tick indexes to visible column indexes by subtracting the zoom offset, then
		// clips them to 0..noteCount-1; with zoomOffset 10, noteCount 16 and ticks 8 to 30, first
		// is 0 and last is 15. When the range lies entirely off-screen, first ends up greater than
		// last and the current selection is left unchanged.
		int first = Math.max(fIdx - settings.zoomOffset, 0);
		int last = Math.min(lIdx - settings.zoomOffset, settings.noteCount - 1);
		if (first <= last) {
			bottomPanel.setSelectedRange(first, last);
		}
	}

	// Resets and refreshes the editor, toolbar, audio and view state
	public void initResources() {
		// The views are reset and refreshed first, then the MIDI devices are opened, reset and
		// connected to input in that order, and the main body panel is refreshed last.
		controller.window.mainFrame.resetViews();
		controller.window.mainFrame.refreshAll();
		controller.launcher.window.mainFrame.refresh();
		controller.launcher.window.mainFrame.mainPanel.topPanel.rightPanel.updateState();
		controller.launcher.devices.midiPlayer.manager.openDevices();
		controller.launcher.devices.midiPlayer.manager.reset();
		controller.launcher.devices.midiPlayer.manager.connectInput();
		controller.window.mainFrame.mainPanel.bodyPanel.refresh();	
	}
}
