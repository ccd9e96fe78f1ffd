/*
 * Draws an item's stave background: short ticks in the border color, then five full-width black
 * stave lines on top.
 */
package jniz.ui.item;

import java.awt.Color;
import java.awt.Graphics2D;

public class TickPainter {
	private ItemPanel itemPanel;
	public TickPainter(ItemPanel i) { this.itemPanel = i; }

	public void paintTicks(Graphics2D g2D) {
	    // background ticks
	    g2D.setColor(itemPanel.borderColor);
		// There are 5 + 2*currentLine short ticks. With noteWidth 40 each runs from x 15 to x 35.
		for (int i = 1; i < 6 + 2 * itemPanel.controller.launcher.settings.getCurrentLine(); i++) {
			g2D.drawLine(itemPanel.settings.noteWidth / 2 - itemPanel.settings.noteWidth / 8, i
					* itemPanel.settings.lineSpacing, itemPanel.settings.noteWidth / 2 + 3 * itemPanel.settings.noteWidth / 8,
					i * itemPanel.settings.lineSpacing);
		}

		// foreground ticks
		g2D.setColor(Color.black);
		// These are drawn after the background ticks so the black stave lines stay on top.
		for (int i = 1; i < 6; i++) {
			g2D.drawLine(0, (itemPanel.controller.launcher.settings.getCurrentLine()+ i) * itemPanel.settings.lineSpacing,	itemPanel.settings.noteWidth,
					(itemPanel.controller.launcher.settings.getCurrentLine() + i) * itemPanel.settings.lineSpacing);
		}
	}
	
}
