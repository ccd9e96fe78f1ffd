/*
 * BasePanel subclass that only passes its constructor arguments on. Painting is left to the
 * superclass, layoutContent is empty, and mouse entry calls a private highlight method whose body
 * is empty.
 */
package jniz.ui.main;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import control.MainController;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;

public class ChordBoardPanel extends BasePanel  {
		
	/**
	 * Create the panel.
	 */
	public ChordBoardPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
		super(bgColor, opaque, name, viewSettings, ctrl);
	}
	
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
	}
	
	@Override
	public void mouseEntered(MouseEvent e) {
		highlight();
	}
	
	private void highlight()
	{
	}

	@Override
	public void layoutContent() {	
	}

}
