/*
 * Builds a horizontal row with one ChordPanel per visible note and recolours parts of it. The
 * constructor creates the panels left to right, stores them in chordPanels and registers them as
 * children, so list index i is grid column i and also the ChordPanel's own index argument.
 * highlightRange asks the chord controller to refill a span, while highlightUpTo and
 * clearHighlight only set backgrounds. highlightUpTo reads firstCp, so that field must be set
 * before it is called.
 */
package jniz.gui.main.board.footer.chords;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import app.ui.chord.ChordPanel;
import control.MainController;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;

/**
 * Row of ChordPanels in a BasePanel
 */
public class ChordRowPanel extends BasePanel {

	private ArrayList<ChordPanel> chordPanels;
	protected GridBagLayout layout;
	protected GridBagConstraints constraints;
	public boolean highlighted;
	public ChordPanel firstCp;
	
	public ChordRowPanel(
			Color bgColor, Boolean opaque, String name, 
			ViewSettings viewSettings, MainController ctrl) 
	{
		super(bgColor, opaque, name, viewSettings, ctrl);
		this.chordPanels = new ArrayList<ChordPanel>();
		
        //Components definition
        this.layout = new GridBagLayout();     
        this.setLayout(layout);
        this.constraints = new GridBagConstraints();
        this.addChordPanels(Color.WHITE, true, "chordPanel", this.settings, ctrl);
		
	}//end constructor
	
	
	/**
	* Add ChordPanels
	*/
	private void addChordPanels(Color bgColor, Boolean opaque, String name, 
			ViewSettings viewSettings, MainController ctrl) 
	{
        constraints.gridx = 0; 
		constraints.gridy = 0; 
        constraints.gridheight = 1;
        constraints.gridwidth = 1;
		
		for (int i=0; i<viewSettings.noteCount; i++) {
            ChordPanel chordPanel = new ChordPanel(
				bgColor, true, name+i, 
				viewSettings, ctrl, i
			); 
			add(chordPanel, constraints);  
			this.chordPanels.add(chordPanel);
			children.add(chordPanel);
            // Advancing gridx after each add keeps list order and column order the same.
            constraints.gridx++;
        }
		
    }//end method
	
	
	/**
	 * Highlight a range of chords
	 */
	public void highlightRange(final int fIdx, final int lIdx) {
		// Both ends are inclusive. If fIdx is greater than lIdx nothing is painted, and an index
		// outside 0..noteCount-1 makes get throw.
		for (int i=fIdx; i<=lIdx; i++) {
			controller.chordController.fillChordPanel(chordPanels.get(i), settings);
			chordPanels.get(i).repaint();
		}
	}//end method
	
	
	/**
	 * Highlight the range from firstCp 
	 * to the given ChordPanel
	 */
	public void highlightUpTo(ChordPanel lastCp) {
		
		int fCpIdx = chordPanels.indexOf(firstCp);
		int lCpIdx = chordPanels.indexOf(lastCp);
		
		//Swap
		if (fCpIdx > lCpIdx) {
			// After the swap fCpIdx is the smaller index, so selecting from right to left marks
			// the same span: firstCp at 5 and lastCp at 2 give 2..5.
			fCpIdx = chordPanels.indexOf(lastCp);
			lCpIdx = chordPanels.indexOf(firstCp); 
		}
		
		//Highlight
		for (int i=0; i<chordPanels.size(); i++) {
		
			//LIGHT_GRAY
			if (i >= fCpIdx && i <= lCpIdx) {
				chordPanels.get(i).setBackground(Color.LIGHT_GRAY);
			}
			
			//WHITE
			else {
				chordPanels.get(i).setBackground(Color.WHITE);
			}
			
			chordPanels.get(i).repaint();
			
		}//end for
			
	}//end method
	
	
	/**
	 * Clear highlighted range to WHITE background
	 */
	public void clearHighlight() {
		for (ChordPanel cp : chordPanels) {
			cp.setBackground(Color.WHITE);
			cp.repaint();
		}
	}//end method
	
	
	@Override public void layoutContent() {}
	
	
	/**
	 * Return ChordPanel array of this row
	 */
	public ArrayList<ChordPanel> getChordPanels() { return this.chordPanels; }


}//end class
