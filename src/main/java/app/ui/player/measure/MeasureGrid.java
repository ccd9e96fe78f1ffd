/*
 * Builds a GridBagLayout of two rows with one column per visible note: measure-number panels in
 * row 0 and cell panels in row 1. Each panel is created with its column index and a name such as
 * measurePanel3. Both lists are filled in column order, so index i in either list is column i.
 * repaintRange redraws a span of columns, and highlight and clearHighlight restyle the
 * measure-number row.
 */
package app.ui.player.measure;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;

import app.util.Nested;
import control.MainController;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;
import jniz.ui.cell.CellPanel;
import jniz.ui.measure.MeasureNumberPanel;

/**
 * MeasureGrid is the Panel that Shows the number of measures of the song and the tonality
 * of each measure.
 */
public class MeasureGrid extends BasePanel{
	
    protected GridBagLayout gridLayout;
    protected GridBagConstraints constraints;    
    @Nested public  ArrayList<MeasureNumberPanel> measurePanels = new ArrayList<MeasureNumberPanel>();
    @Nested ArrayList<CellPanel> tonalityPanels = new ArrayList<CellPanel>();
    
	public MeasureGrid(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl){
		super(bgColor, opaque, name, viewSettings, ctrl);
	    gridLayout= new GridBagLayout();
	    setLayout(gridLayout);
	    constraints = new GridBagConstraints();
		buildMeasurePanels(Color.WHITE, true, "measurePanel", settings, ctrl);
	    buildTonalityPanels(Color.WHITE, true, "tonalityPanel", settings, ctrl);
	}
	
	 private void buildMeasurePanels(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
	        constraints.gridx = 0;
	        constraints.gridy = 0;
	        constraints.gridheight = 1;
	        constraints.gridwidth = 1;
	        
	        // The column count is fixed when the grid is built, so later changes to noteCount do
	        // not add or remove panels.
	        for (int i=0; i < settings.noteCount; i++){
		        MeasureNumberPanel measurePanel = new MeasureNumberPanel(bgColor, true, name+i, viewSettings, ctrl, i);
		        measurePanels.add(measurePanel);
	            add(measurePanel, constraints);
	            children.add(measurePanel);
            constraints.gridx ++;	            
	        }
	}
	 
	 private void buildTonalityPanels(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
	        constraints.gridx = 0;
	        constraints.gridy = 1;
	        constraints.gridheight = 1;
	        constraints.gridwidth = 1;
	        
	        for (int i=0; i < settings.noteCount; i++){
		        CellPanel tonalityPanel = new CellPanel(bgColor, true, name+i, viewSettings, ctrl, i);
		        tonalityPanels.add(tonalityPanel);
	            add(tonalityPanel, constraints);
	            children.add(tonalityPanel);	            
		        constraints.gridx ++;
	        }
	}	 
	 
	 /**
	  * Both bounds are inclusive: fIdx 2 and lIdx 5 redraw columns 2 to 5, four in all. Indices
	  * outside 0 to noteCount - 1 throw from ArrayList.get. The measure controller updates each
	  * number panel's position before that panel is repainted.
	  */
	 public void repaintRange(int fIdx, int lIdx){
		 	for (int i = fIdx; i <= lIdx; i ++){		 		
		 		tonalityPanels.get(i).repaint();		 		
		 	    controller.measureController.updateMeasurePosition(measurePanels.get(i), settings);
		 		measurePanels.get(i).repaint();
		 	}
	 }
	 

	 public void highlight(int idx, Color bg, Color fg){	 	  
		 // Clearing every column first leaves at most one column highlighted by this method.
		 clearHighlight();
	     measurePanels.get(idx).setForeground(fg);
		 measurePanels.get(idx).setBackground(bg);
		 measurePanels.get(idx).setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, fg));
		 measurePanels.get(idx).repaint();
	 }
	 
	 public void clearHighlight(){
		 for (int i = 0; i < this.measurePanels.size(); i++){
		 		measurePanels.get(i).setForeground(Color.BLACK);
		 		measurePanels.get(i).setBackground(Color.WHITE);
		 		// The reset border stays one pixel wide, matching the highlight border, so
		 		// switching styles keeps the same insets.
		 		measurePanels.get(i).setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.white));
		 		measurePanels.get(i).repaint();
		 	}
	 }

	@Override
	public void layoutContent() {
	}
	
}
