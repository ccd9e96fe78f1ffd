/*
 * Paints the narrow header at the left of the grid: five stave lines across innerMargin and the
 * score settings text in a large font. A left or right click shows the key popup, but only while
 * the model holds no ticks.
 */
package jniz.ui.header;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import control.MainController;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;
import fonts.Fonts;

public class GridHeaderPanel extends BasePanel {

	public GridHeaderPanel(Color backColor, Boolean visible, String name, ViewSettings viewSettings2, MainController controller0, Object o) {
		super(backColor, visible, name, viewSettings2, controller0);
		setBaseSize(new Dimension(viewSettings2.innerMargin, viewSettings2.staveHeight));
	}

	@Override
	public void paintComponent(Graphics g) {
		paintHeader(g);
	}

	private void paintHeader(Graphics g) {
		Graphics2D g2D = (Graphics2D) g.create();
		g2D.scale(controller.launcher.settings.getScale(), controller.launcher.settings.getScale());
		// The tooltip is refreshed on each paint.
		setToolTipText(settings.getTimeSignatureTooltip());
		// stave lines
		for (int i = 1; i < 6; i++) {
			// Lines sit at (currentLine + i) * lineSpacing for i from 1 to 5. With currentLine 2
			// and lineSpacing 10 that gives 30, 40, 50, 60 and 70.
			g2D.drawLine(0, (controller.launcher.settings.getCurrentLine() + i) * settings.lineSpacing,
					settings.innerMargin, (controller.launcher.settings.getCurrentLine() + i) * settings.lineSpacing);
		}
		g2D.setFont(Fonts.font40);
		// The baseline is two units below the fourth line. In the same example that is y 62.
		g2D.drawString(controller.scoreQuery.getScoreSettings().text, 0,
				(controller.launcher.settings.getCurrentLine() + 4) * settings.lineSpacing + 2);
		g2D.dispose();
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Modifiers must match exactly, and both buttons act the same.
		switch (e.getModifiers()) {

		case InputEvent.BUTTON3_MASK: // insert time signature
			// The key can be chosen only before any tick exists.
			if (controller.model.ticks.size() == 0)
				controller.window.mainFrame.popupMenus.keyPopup.show(e.getComponent(), e.getX(), e.getY());
			break;

		case InputEvent.BUTTON1_MASK: // insert time signature
			if (controller.model.ticks.size() == 0)
				controller.window.mainFrame.popupMenus.keyPopup.show(e.getComponent(), e.getX(), e.getY());
			break;

		}
	}

	@Override
	public void layoutContent() {
		return;
	}
}
