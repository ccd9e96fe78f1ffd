/*
 * Lays out a vertical bar followed by the play, pause and stop panels in one row of a
 * GridBagLayout, and registers each in the children list. The constructor adds them in column
 * order 0 to 3, each with the title height and its own width setting. All four adds share one
 * GridBagConstraints object, so the row, height and width set for the bar carry over to the later
 * panels.
 */
package app.ui.player.controls;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import app.util.Nested;
import control.MainController;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;
import jniz.ui.main.ChordBoardPanel;

public class TransportPanel extends BasePanel{
	GridBagLayout layout = new GridBagLayout();
	GridBagConstraints c;
	
	// children panels
	ChordBoardPanel verticalBarPanel;
	@Nested public PlayButtonPanel playSongPanel;
	@Nested public PausePanel pauseSongPanel;
	@Nested public StopButtonPanel stopSongPanel;

	
	public TransportPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController controller) {
		super(bgColor, opaque, name, viewSettings, controller);
		setLayout(layout);
		// One constraints object is reused for every add; GridBagLayout copies it on add, so
		// changing gridx afterwards only affects the next child.
		c = new GridBagConstraints();
		// Must run first, because it is the only step that sets gridy, gridheight and gridwidth,
		// which the later adds rely on.
		addVerticalBar(bgColor, opaque, "verticalBarPanel", viewSettings, controller);
		addPlaySongPanel(bgColor, opaque, "playSongPanel", viewSettings, controller);
		addPauseSongPanel(bgColor, opaque, "pauseSongPanel", viewSettings, controller);
		addStopSongPanel(bgColor, opaque, "stopSongPanel", viewSettings, controller);
	}

	
	
	private void addVerticalBar(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController controller){
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		c.gridwidth = 1;
		verticalBarPanel = new ChordBoardPanel(bgColor, opaque, name, viewSettings, controller); 
		verticalBarPanel.setBaseSize(new Dimension(settings.borderWidth,settings.titleHeight));
		add(verticalBarPanel, c);
		children.add(verticalBarPanel);
	}
	
	private void addPlaySongPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController controller){
		// Only the column changes here; row 0 and the 1x1 cell come from addVerticalBar.
		c.gridx = 1;
		playSongPanel = new PlayButtonPanel(bgColor, opaque, name, viewSettings, controller);
		playSongPanel.setBaseSize(new Dimension(settings.fixedWidth, settings.titleHeight));
		add(playSongPanel, c);
		children.add(playSongPanel);
	}
	
	private void addPauseSongPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController controller){
		c.gridx = 2;
		pauseSongPanel = new PausePanel(bgColor, opaque, name, viewSettings, controller);
		pauseSongPanel.setBaseSize(new Dimension(settings.menuWidth, settings.titleHeight));
		add(pauseSongPanel, c);
		children.add(pauseSongPanel);
	}
	
	private void addStopSongPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController controller){
		c.gridx = 3;
		stopSongPanel = new StopButtonPanel(bgColor, opaque, name, viewSettings, controller);
		stopSongPanel.setBaseSize(new Dimension(settings.clefWidth, settings.titleHeight));
		add(stopSongPanel, c);
		children.add(stopSongPanel);
	}

	@Override
	public void layoutContent() {

	}

}
