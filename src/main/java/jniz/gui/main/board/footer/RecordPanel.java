/*
 * Builds a footer row that puts three BasePanels side by side in one GridBagLayout row: the record
 * controls in column 0, the chord row in column 1 and a side panel in column 2. The three add
 * methods share one GridBagConstraints object, and only the first sets gridy, gridheight and
 * gridwidth, so the constructor must call them in this order. Each child is registered in children
 * and sized from ViewSettings so the columns line up with the score. setSelectedRange forwards to
 * the chord row.
 */
package jniz.gui.main.board.footer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import app.util.Nested;
import control.MainController;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;
import jniz.gui.main.board.footer.chords.ChordRowPanel;
import jniz.gui.main.board.footer.record.RecordRowPanel;
import jniz.gui.main.board.footer.side.SidePanel;

/**
 * Row holding the record, chord and right panels in a BasePanel
 */
public class RecordPanel extends BasePanel {

	@Nested public RecordRowPanel recordRow;
	@Nested public ChordRowPanel chordRow;
	@Nested private SidePanel rightPanel;
	
	protected GridBagLayout layout;
	protected GridBagConstraints constraints;
	
	public RecordPanel(
			Color bgColor, Boolean opaque, String name,
			ViewSettings viewSettings, MainController ctrl) 
	{
		super(bgColor, opaque, name, viewSettings, ctrl);
		
		//Components definition
        this.layout = new GridBagLayout();     
        this.setLayout(layout);
        this.constraints = new GridBagConstraints();
        
        this.addLeftPanel(Color.WHITE, true, "leftPanel", 
			this.settings, ctrl
		);
        this.addCenterPanel(Color.WHITE, true, "centerPanel", 
			this.settings, ctrl
		);
        this.addRightPanel(Color.WHITE, true, "rightPanel", 
			this.settings, ctrl
		);
		
	}//end constructor
	
	
	/**
	* Add Record Row Panel
	*/
	private void addLeftPanel(Color bgColor, Boolean opaque, String name, 
			ViewSettings viewSettings, MainController ctrl) 
	{
        constraints.gridx = 0; 
		constraints.gridy = 0; 
        constraints.gridheight = 1;
        constraints.gridwidth = 1;	

		recordRow = new RecordRowPanel(
			bgColor, true, name, 
			viewSettings, ctrl
		);
		add(recordRow, constraints);
        children.add(recordRow);
		
		// Width is the sum of the five left margins, which matches the record button (sideMargin)
		// plus the four fillers inside RecordRowPanel; e.g. sideMargin 20, borderWidth 2,
		// clefWidth 30, innerMargin 5 and toolbarWidth 40 give 97.
		recordRow.setBaseSize(new Dimension(
			viewSettings.sideMargin + viewSettings.borderWidth + 
			viewSettings.clefWidth + viewSettings.innerMargin + viewSettings.toolbarWidth, 
			viewSettings.footerHeight
		));

    }//end method
	
	
	/**
	* Add Chord Panels
	*/
	private void addCenterPanel(Color bgColor, Boolean opaque, String name, 
			ViewSettings viewSettings, MainController ctrl) 
	{
 		constraints.gridx = 1;
        
		chordRow = new ChordRowPanel(
			bgColor, true, name, 
			viewSettings, ctrl
		);
		add(chordRow, constraints);
        children.add(chordRow);	
		
		// Allows one noteWidth per visible note plus a border: noteCount 16, noteWidth 40 and
		// borderWidth 2 give 642.
		chordRow.setBaseSize(new Dimension(
			viewSettings.noteCount * viewSettings.noteWidth + viewSettings.borderWidth, 
			viewSettings.footerHeight
		));
		
    }//end method
	
	
	/**
	 * Add Right Panel
	 */
	private void addRightPanel(Color bgColor, Boolean opaque, String name, 
			ViewSettings viewSettings, MainController ctrl) 
	{
		constraints.gridx = 2;
		
		rightPanel = new SidePanel(
			bgColor, true, name, 
			viewSettings, ctrl
		);
		add(rightPanel, constraints);
        children.add(rightPanel);

		// This runs after the SidePanel constructor's own setBaseSize call, so this sideMargin by
		// footerHeight size is the one applied last.
		rightPanel.setBaseSize(new Dimension(
			viewSettings.sideMargin, 
			viewSettings.footerHeight
		));

	}//end method


	/**
	 * Delegate to ChordRowPanel
	 */
	public void setSelectedRange(final int fIdx, final int lIdx) { 
		chordRow.highlightRange(fIdx, lIdx);
	}
	
	
	@Override public void layoutContent() {}
	
	
}//end class
