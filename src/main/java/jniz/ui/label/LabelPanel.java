/*
 * Paints the clef-width label that starts one voice's stave: five staff lines plus the voice's
 * text in that voice's own font. A left or right click points the stave popup at this voice and
 * panel, refreshes its instrument and muted labels, and shows it.
 */
package jniz.ui.label;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import control.MainController;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;

public class LabelPanel extends BasePanel {
	/**
	 * Voice number passed to the voice controller for font, text and gap.
	 */
	protected int index;
	
	public LabelPanel(Color color, Boolean visible, String name, ViewSettings viewSettings2, MainController controller0, int idx) {
		super(color, visible, name, viewSettings2, controller0);
		setBaseSize(new Dimension( settings.clefWidth, settings.staveHeight) );
		// The tooltip is set once here, not on each paint.
		setToolTipText(controller0.window.settings.getEditionTip());
		this.index = idx;
	}

	@Override
	public void paintComponent(Graphics g) {
		paintLabel(g);
	}

	private void paintLabel(Graphics g) {
		Graphics2D g2D = (Graphics2D) g.create();
		g2D.scale(controller.launcher.settings.getScale(), controller.launcher.settings.getScale());
		// staff lines
		for (int i = 1; i < 6; i++) {
			// Uses the same line spacing formula as the grid headers, so the label's lines align
			// with the item columns.
			g2D.drawLine(0, (controller.launcher.settings.getCurrentLine() + i) * settings.lineSpacing,
					settings.clefWidth, (controller.launcher.settings.getCurrentLine() + i) * settings.lineSpacing);
		}
		g2D.setFont(controller.voiceController.getVoice(index).font);
		// The baseline is the bottom staff line raised by the voice's verticalGap. With
		// currentLine 0, lineSpacing 10 and gap 3 it is y 47.
		g2D.drawString(controller.voiceController.getVoice(index).text, 2,
				(controller.launcher.settings.getCurrentLine() + 5) * settings.lineSpacing - controller.voiceController.getVoice(index).verticalGap);
		g2D.dispose();
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Modifiers must match exactly, and both buttons run identical steps.
		switch (e.getModifiers()) {

		case InputEvent.BUTTON3_MASK: // selection list for label panel
			// The popup fields are set first, then the two labels are refreshed, and the popup is
			// shown last.
			controller.window.mainFrame.popupMenus.stavePopup.voiceIndex = index;
			controller.window.mainFrame.popupMenus.stavePopup.scoreEditor = this;
			controller.window.mainFrame.popupMenus.stavePopup.updateInstrumentLabel();
			controller.window.mainFrame.popupMenus.stavePopup.updateMutedLabel();
			controller.window.mainFrame.popupMenus.stavePopup.show(e.getComponent(), e.getX(), e.getY());
			break;

		case InputEvent.BUTTON1_MASK: // selection list for label panel
			controller.window.mainFrame.popupMenus.stavePopup.voiceIndex = index;
			controller.window.mainFrame.popupMenus.stavePopup.scoreEditor = this;
			controller.window.mainFrame.popupMenus.stavePopup.updateInstrumentLabel();
			controller.window.mainFrame.popupMenus.stavePopup.updateMutedLabel();
			controller.window.mainFrame.popupMenus.stavePopup.show(e.getComponent(), e.getX(), e.getY());
			break;

		}
	}

	@Override
	public void layoutContent() {
		return;
	}

}
