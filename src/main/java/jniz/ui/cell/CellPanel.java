/*
 * Paints one header cell of the grid and turns its clicks into popup menus. The cell's model
 * position is index plus zoomOffset, and painting and both click handlers use it. The key's short
 * name is painted only for the first cell or when the key controller reports that position as
 * self-linked. A right click fills the tick popup. A left click outside marking mode retargets the
 * voice popup. Hovering draws a blue border and hides the chord info panel.
 */
package jniz.ui.cell;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;

import control.MainController;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;

public class CellPanel extends BasePanel {
	/**
	 * Position among the visible cells, not in the model; callers add zoomOffset to reach model
	 * data.
	 */
	public int index;

	public CellPanel(Color backColor, Boolean visible, String name, ViewSettings viewSettings2, MainController controller0, int i) {
		super(backColor, visible, name, viewSettings2, controller0);
		setBaseSize(new Dimension(viewSettings2.noteWidth, viewSettings2.gapHeight));
		this.index = i;
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Scaling is applied to a copy so the caller's Graphics keeps its transform; the copy is
		// disposed at the end.
		Graphics2D g2D = (Graphics2D) g.create();
		g2D.scale(controller.launcher.settings.getScale(), controller.launcher.settings.getScale());
		g2D.drawString("    ", settings.noteWidth / 2 - 4, settings.titleHeight / 2 - 2);
		// The tooltip is rebuilt on every paint, so it follows the current key without a separate
		// update.
		setToolTipText(controller.keyController.getCurrentKey().label + " - " + settings.getTonalityPanelTip() + controller.window.settings.getFifthsCycleTip());
		// For example, index 3 with zoomOffset 10 queries position 13. Index 0 is painted whatever
		// the offset.
		if (controller.keyController.isSelfLinked(index + settings.zoomOffset) || index == 0) {
			paintItemName(g2D);
		}
		g2D.dispose();
	}

	private void paintItemName(Graphics2D g) {
		g.drawString(controller.keyController.getKeyAt(index + settings.zoomOffset).getShortName(), 10, settings.titleHeight / 2 - 2);
	}

	@Override
	public void mouseClicked(MouseEvent o) {
		// getModifiers is matched exactly, so a click with any extra modifier held matches neither
		// case and is ignored.
		switch (o.getModifiers()) {

		case InputEvent.BUTTON3_MASK: // selection list for title panel
			// Only positions below the song count get the tick popup.
			if (index + controller.window.settings.zoomOffset < controller.noteEditor.getSongCount()) {
				controller.window.mainFrame.popupMenus.tickPopup.show(o.getComponent(), o.getX(), o.getY());
				// The popup is given the click x as spareIndex, the click y as tickStart, this
				// panel as owner and the zoom-adjusted position as tickIndex.
				controller.window.mainFrame.popupMenus.tickPopup.spareIndex = o.getX();
				controller.window.mainFrame.popupMenus.tickPopup.tickStart = o.getY();
				controller.window.mainFrame.popupMenus.tickPopup.tickOwner = this;
				controller.window.mainFrame.popupMenus.tickPopup.model = controller;
				controller.window.mainFrame.popupMenus.tickPopup.tickIndex = index + controller.window.settings.zoomOffset;
			}
			break;

		case InputEvent.BUTTON1_MASK: // selection list for title panel
			// Marking mode suppresses left clicks entirely.
			if (controller.launcher.settings.isMarkingEnabled())
				return;
			// Beyond the first cell, the popup opens only where getTone returns a non-null value
			// for the model position.
			if (index == 0 || controller.keyController.getTone(index + settings.zoomOffset) != null) {
				controller.window.mainFrame.hidePanels();
				// setTarget receives the raw visible index, not the zoom-adjusted one.
				controller.window.mainFrame.popupMenus.voicePopup.setTarget(o.getX(), o.getY(), this, index);
				controller.window.mainFrame.popupMenus.voicePopup.show(o.getComponent(), o.getX(), o.getY());
			}
			break;

		}
	}

	@Override
	public void layoutContent() {
		return;
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.blue));
		// Entering any cell closes the chord info panel.
		hidePopup();
		repaint();
	}

	@Override
	public void mouseExited(MouseEvent e) {
		setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.white));
		repaint();
	}

	private void hidePopup() {
		controller.window.mainFrame.chordInfoPanel.setVisible(false);
	}

}
