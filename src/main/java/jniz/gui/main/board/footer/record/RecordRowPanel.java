/*
 * Fills the left footer column with a record button followed by four blank ChordBoardPanel fillers
 * in one GridBagLayout row. Each filler's width copies one of borderWidth, clefWidth, innerMargin
 * and toolbarWidth, and the button panel is sideMargin wide, so the row spans the same width as
 * the margins left of the score. Only recordButtonPanel is added to children; the fillers serve
 * only as layout spacers.
 */
package jniz.gui.main.board.footer.record;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import app.util.Nested;
import control.MainController;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;
import jniz.ui.main.ChordBoardPanel;

/**
 * RecordRowPanel in a BasePanel
 */
public class RecordRowPanel extends BasePanel {

	@Nested public RecordButtonPanel recordButtonPanel;
	protected GridBagLayout layout;
	protected GridBagConstraints constraints;
	
	public RecordRowPanel(
			Color bgColor, Boolean opaque, String name, 
			ViewSettings viewSettings, MainController ctrl) 
	{
		super(bgColor, opaque, name, viewSettings, ctrl);
		this.setBackground(bgColor);
		
        //Components definition
        this.layout = new GridBagLayout();     
        this.setLayout(layout);
        this.constraints = new GridBagConstraints();
		this.addRecordPanels(ctrl);
		
	}//end constructor
	
	
	/**
	* Add RecordPanels
	*/
	private void addRecordPanels(MainController ctrl) { 
	
		//Record button - left side
		constraints.gridx = 0; 
		// Row, height and width are set once here; each later component only advances gridx, which
		// gives columns 0 to 4.
		constraints.gridy = 0; 
        constraints.gridheight = 1;
        constraints.gridwidth = 1;
        
		recordButtonPanel = new RecordButtonPanel(
			Color.WHITE, true, "Record Panel", this.settings, ctrl
		);
		add(recordButtonPanel, constraints);
		
		//borderWidth filler - right side
		constraints.gridx++;
		// The blkp variable is reused for every filler, and each panel stays in the container once
		// it has been added.
		ChordBoardPanel blkp = new ChordBoardPanel(
			Color.WHITE, true, "Blank Panel", this.settings, ctrl
		);
		blkp.setBaseSize(
			new Dimension(
				settings.borderWidth,
				settings.footerHeight
			)
		);
		add(blkp, constraints);
		
		//clefWidth filler - right side
		constraints.gridx++;
		blkp = new ChordBoardPanel(
			Color.WHITE, true, "Blank Panel", this.settings, ctrl
		);
		blkp.setBaseSize(
			new Dimension(
				settings.clefWidth,
				settings.footerHeight
			)
		);
		add(blkp, constraints);
		
		//innerMargin filler - right side
		constraints.gridx++;
		blkp = new ChordBoardPanel(
			Color.WHITE, true, "Blank Panel", this.settings, ctrl
		);
		blkp.setBaseSize(
			new Dimension(
				settings.innerMargin,
				settings.footerHeight
			)
		);
		add(blkp, constraints);
		
		//toolbarWidth filler - right side
		constraints.gridx++;
		blkp = new ChordBoardPanel(
			Color.WHITE, true, "Blank Panel", this.settings, ctrl
		);
		blkp.setBaseSize(
			new Dimension(
				settings.toolbarWidth,
				settings.footerHeight
			)
		);
		add(blkp, constraints);
		
		// Leaves gridx at 5, the next free column.
		constraints.gridx++;
        children.add(recordButtonPanel);

    }//end method
	
	
	@Override public void layoutContent() {}
	
	
	
}//end class
