/*
 * Lays out the player's top strip as one GridBagLayout row: a control panel in column 0, a measure
 * grid in column 1 and a tempo panel in column 2. The three builders share one constraints object,
 * so they must run in constructor order. Only the first builder sets the row and the one-cell
 * span, and the other two move just gridx. Each child is also appended to the inherited children
 * list and given a base size from the view settings, all with height titleHeight + gapHeight.
 * updateRange passes a redraw of a column range to the grid and a state refresh to the tempo
 * panel.
 */
package app.ui.player;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import app.util.Nested;
import control.MainController;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;
import app.ui.player.controls.ControlPanel;
import app.ui.player.measure.MeasureGrid;
import jniz.ui.tempo.TempoPanel;

/**
 * Main panel of the song player: control panel, measure grid and tempo panel side by side.
 *
 */
public class PlayerPanel extends BasePanel {
	protected GridBagLayout gridLayout = new GridBagLayout();
	/**
	 * Reused for every child. GridBagLayout keeps its own copy of the constraints at add time, so
	 * later edits to gridx do not move panels already added.
	 */
	protected GridBagConstraints constraints;
	
	@Nested public ControlPanel leftPanel;
	@Nested public  MeasureGrid centerPanel;
	@Nested public  TempoPanel rightPanel;
	
	public PlayerPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl){
		super(bgColor, true, name, viewSettings, ctrl);
		setLayout(gridLayout);
	    constraints = new GridBagConstraints();
	    buildLeftPanel(Color.WHITE, true, "leftPanel", settings, controller);
	    buildCenterPanel(Color.WHITE, true, "centerPanel", settings, controller);
	    buildRightPanel(Color.WHITE, true, "rightPanel", settings, controller);
	}
	
	 private void buildLeftPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
	        constraints.gridx = 0;
	        constraints.gridy = 0;
	        constraints.gridheight = 1;
	        constraints.gridwidth = 1;  
	        
	        leftPanel = new ControlPanel(bgColor, true, name, viewSettings, ctrl);
	        add(leftPanel, constraints);
	        children.add(leftPanel);
	        leftPanel.setBaseSize(new Dimension(settings.sideMargin + settings.borderWidth + settings.clefWidth + settings.innerMargin + settings.toolbarWidth, settings.titleHeight + settings.gapHeight));
	}
	
	private void buildCenterPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
        constraints.gridx = 1;    
        
        centerPanel = new MeasureGrid(bgColor, true, name, viewSettings, ctrl);
        add(centerPanel, constraints);
        children.add(centerPanel);
        // Width grows with the visible column count: for example 16 columns of noteWidth 40 plus
        // borderWidth 2 gives 642.
        centerPanel.setBaseSize(new Dimension(settings.noteCount * settings.noteWidth + settings.borderWidth, settings.titleHeight + settings.gapHeight));
	}
	
	private void buildRightPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
        constraints.gridx = 2;     
        
        rightPanel = new TempoPanel(bgColor, true, name, viewSettings, ctrl);
        add(rightPanel, constraints);
        children.add(rightPanel);
        rightPanel.setBaseSize(new Dimension(settings.sideMargin, settings.titleHeight + settings.gapHeight));
}

	@Override
	public void layoutContent() {
	}
	
	 public void updateRange(int fIdx, int lIdx) {
	        centerPanel.repaintRange(fIdx, lIdx);
	        rightPanel.updateState();
	 } 

}
