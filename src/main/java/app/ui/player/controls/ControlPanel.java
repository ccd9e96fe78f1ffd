/*
 * Arranges the player's control area as a two-by-two GridBagLayout: a duration panel and a
 * transport panel in the top row, a speaker panel and a navigation panel in the bottom row. The
 * builders share one constraints object and must run in order, because each changes only the cells
 * it needs and relies on the row and span left by the one before. The transport and navigation
 * panels are both borderWidth + clefWidth + innerMargin + toolbarWidth wide, and the speaker panel
 * is sideMargin wide. The rows are titleHeight and gapHeight tall, which matches the totals
 * PlayerPanel gives this panel.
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
import jniz.i.a.duration.DurationPanel;

public class ControlPanel extends BasePanel {	

    protected GridBagLayout gridLayout = new GridBagLayout();
    protected GridBagConstraints constraints;   
    
    @Nested public DurationPanel durationPanel;
    @Nested public TransportPanel playerPanel;
    @Nested public SpeakerPanel speakerPanel;
    @Nested NavigationPanel navigationPanel;
    
    public ControlPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
	       super(bgColor, opaque, name, viewSettings, ctrl);	       
	       setLayout(gridLayout);
	       constraints = new GridBagConstraints();
	       buildDurationPanel(Color.WHITE, true, "durationPanel", viewSettings, ctrl);
	       buildPlayerPanel(Color.WHITE, true, "playerPanel", viewSettings, ctrl);
	       buildSpeakerPanel(Color.WHITE, true, "speakerPanel", settings, ctrl);
	       buildNavigationPanel(Color.WHITE, true, "navigationPanel", viewSettings, ctrl);
    }
	 
    private void buildDurationPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridheight = 1;
        constraints.gridwidth = 1;        
        
        // The duration panel starts from the score's first duration, so the score query must be
        // ready before this panel is built. Unlike its siblings, it gets no base size here.
        durationPanel = new DurationPanel(bgColor, true, name, viewSettings, ctrl, controller.scoreQuery.getFirstDuration());        
        add(durationPanel, constraints);
        children.add(durationPanel);	       
	
    }      
    
    private void buildPlayerPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
        constraints.gridx = 1;
                
        playerPanel = new TransportPanel(bgColor, true, name, viewSettings, ctrl);
        add(playerPanel, constraints);
        children.add(playerPanel);   
        playerPanel.setBaseSize(new Dimension(settings.borderWidth + settings.clefWidth + settings.innerMargin + settings.toolbarWidth, settings.titleHeight));
    }
    
    private void buildSpeakerPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
        constraints.gridx = 0;
        // Moving to row 1 here is what puts the navigation panel below the transport panel, since
        // the navigation builder only sets gridx.
        constraints.gridy = 1;
           
        speakerPanel = new SpeakerPanel(bgColor, true, name, viewSettings, ctrl);
        add(speakerPanel, constraints);
        children.add(speakerPanel); 
        speakerPanel.setBaseSize(new Dimension(settings.sideMargin, settings.gapHeight));
    }
    
    private void buildNavigationPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
        constraints.gridx = 1;
         
        navigationPanel = new NavigationPanel(bgColor, true, name, viewSettings, ctrl);
        add(navigationPanel, constraints);
        children.add(navigationPanel);
        navigationPanel.setBaseSize(new Dimension(settings.borderWidth + settings.clefWidth + settings.innerMargin + settings.toolbarWidth, settings.gapHeight));
    }

    @Override
    public void layoutContent() {
         
    }

}
