/*
 * An empty BasePanel that only reserves space, sized twice sideMargin wide and titleHeight tall;
 * callers may set a different base size afterwards, as the footer row does.
 */
package jniz.gui.main.board.footer.side;

import java.awt.Color;
import java.awt.Dimension;

import control.MainController;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;

/**
 * SidePanel in a BasePanel
 */
public class SidePanel extends BasePanel {

	public SidePanel(
			Color bgColor, Boolean opaque, String name,
			ViewSettings viewSettings, MainController ctrl) {
		super(bgColor, opaque, name, viewSettings, ctrl);
		this.setBaseSize(new Dimension(
			settings.sideMargin * 2,
			settings.titleHeight
		));		
	}//end constructor
	
	
	@Override public void layoutContent() {}
	
	
	
}//end class
