/*
 * Builds the bottom-right strip of the control area as one GridBagLayout row of four panels: a
 * chord-board bar, the begin/previous buttons, a tick navigation panel and the next/end buttons.
 * Unlike its parent, it passes its own background and opacity down to every child. All four panels
 * are gapHeight tall. Their widths are borderWidth, clefWidth, innerMargin and toolbarWidth, which
 * add up to the width ControlPanel assigns to this panel.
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

public class NavigationPanel extends BasePanel{

    protected GridBagLayout gridLayout = new GridBagLayout();
    protected GridBagConstraints constraints;
    
    ChordBoardPanel verticalBar;
    @Nested BeginPrevPanel firstPanel;
    @Nested TickNavigationPanel prevNextPanel;
    @Nested NextEndPanel lastPanel;
    
    public NavigationPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl){
 	   super(bgColor, opaque, name, viewSettings, ctrl);
 	   setLayout(gridLayout);
 	   constraints = new GridBagConstraints();
 	   buildVerticalBar(bgColor, opaque, "verticalBarPanel", viewSettings, ctrl);
 	   buildFirstPanel(bgColor, opaque, "firstPanel", viewSettings, ctrl);
 	   buildPrevNextPanel(bgColor, opaque, "prevNextPanel", viewSettings, ctrl);
 	   buildLastPanel(bgColor, opaque, "lastPanel", viewSettings, ctrl);    	
    }	
    
    private void buildVerticalBar(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
        // Sets the row and one-cell span that the three later builders keep, so those builders
        // only move gridx and must run after this one.
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridheight = 1;
        constraints.gridwidth = 1;
        
        verticalBar = new ChordBoardPanel(bgColor, opaque, name, viewSettings, ctrl);
        // The bar is only borderWidth wide, the same border width that PlayerPanel and
        // ControlPanel include in their sums.
        verticalBar.setBaseSize(new Dimension(settings.borderWidth, settings.gapHeight));
        add(verticalBar, constraints);
        children.add(verticalBar);        
   
    }

    private void buildFirstPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
        constraints.gridx = 1;
        firstPanel= new BeginPrevPanel(bgColor, opaque, name, viewSettings, ctrl);
        firstPanel.setBaseSize(new Dimension(settings.clefWidth, settings.gapHeight));
        add(firstPanel, constraints);
        children.add(firstPanel);  
    }
    
    private void buildPrevNextPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
        // Column 2 sits between the backward pair in column 1 and the forward pair in column 3.
        constraints.gridx = 2;
        prevNextPanel= new TickNavigationPanel(bgColor, opaque, name, viewSettings, ctrl);
        prevNextPanel.setBaseSize(new Dimension(settings.innerMargin, settings.gapHeight));
        add(prevNextPanel, constraints);
        children.add(prevNextPanel);  
    }
    
    private void buildLastPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
        constraints.gridx = 3;
        lastPanel= new NextEndPanel(bgColor, opaque, name, viewSettings, ctrl);
        lastPanel.setBaseSize(new Dimension(settings.toolbarWidth, settings.gapHeight));
        add(lastPanel, constraints);
        children.add(lastPanel);  
    }


	@Override
	public void layoutContent() {
	}

}
