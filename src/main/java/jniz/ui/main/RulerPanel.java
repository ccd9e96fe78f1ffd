/*
 * Draws, on top of the BasePanel background, a two-pixel-wide vertical bar at the left edge,
 * beside the current line of the score and scaled by the user's zoom setting.
 */
package jniz.ui.main;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import control.MainController;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;
import fonts.Fonts;

public class RulerPanel extends BasePanel {

	public RulerPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
		super(bgColor, opaque, name, viewSettings, ctrl);
	}
	
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		drawRuler(g);
		
	}


	private void drawRuler(Graphics g)
	{
		
		// Drawing on a copy keeps the scale local to this method; disposing the copy leaves the
		// caller's Graphics unchanged.
		Graphics2D g2D = (Graphics2D) g.create();
		g2D.scale(controller.launcher.settings.getScale(), controller.launcher.settings.getScale());
		g2D.setFont(Fonts.font30);
		// Each stroke runs from one to five line spacings below the current line index: with
		// currentLine 2 and lineSpacing 10, y goes from 30 to 70 before scaling multiplies both
		// coordinates.
		g2D.drawLine(0,
				(controller.launcher.settings.getCurrentLine()+1)*settings.lineSpacing,
				0,
				(controller.launcher.settings.getCurrentLine()+5)*settings.lineSpacing
				);		
		g2D.drawLine(1,
				(controller.launcher.settings.getCurrentLine()+1)*settings.lineSpacing,
				1,
				(controller.launcher.settings.getCurrentLine()+5)*settings.lineSpacing);
		g2D.dispose();
	}

	@Override
	public void layoutContent() {
	}

}
