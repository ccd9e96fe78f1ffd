/*
 * Turns a vertical drag position on an ItemPanel into a half-line offset and asks the score
 * controller to insert at the cursor. The previous lineOffset is saved into offsetY before it is
 * recomputed. A scale of exactly 0.9 is refused with an error dialog.
 */
package jniz.ui.item;

import javax.swing.JOptionPane;

import jniz.config.Loggable;

public class DragHandler implements Loggable {
	private ItemPanel itemPanel;
	public DragHandler(ItemPanel i) { this.itemPanel = i; }

	public void dragTo(int y) {
		// Focus is requested before the scale check, so it happens even when the drag is refused.
		itemPanel.setFocusable(true);
		itemPanel.requestFocusInWindow();
		if (itemPanel.controller.launcher.settings.getScale() == 0.9) {
			JOptionPane.showMessageDialog(null, "Edition mode disabled with this scale", "Jniz",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The old offset must be saved before updateOffset overwrites lineOffset.
		itemPanel.offsetY = itemPanel.lineOffset;
		updateOffset(y);
		itemPanel.controller.scoreController.insertAtCursor(itemPanel);
	}

	/**
	 * The offset is measured in half-spaces from the bottom stave line at (5 + currentLine) scaled
	 * spacings. With lineSpacing 10, scale 1 and currentLine 0, the step is 5, so snapped y 40
	 * gives (40 - 50) / 5 = -2.
	 */
	private void updateOffset(int y) {
		// controls drag limits
		itemPanel.lineOffset = (snapToGrid(y) - (int) (itemPanel.settings.lineSpacing
				* itemPanel.controller.launcher.settings.getScale()) * (5 + itemPanel.controller.launcher.settings.getCurrentLine()))
				/ ((int) (itemPanel.settings.lineSpacing * itemPanel.controller.launcher.settings.getScale()) / 2);
		// Lower limit -(4 + currentLine) * 2, which is -8 when currentLine is 0.
		if (itemPanel.lineOffset<- ((4 + itemPanel.controller.launcher.settings.getCurrentLine())*2))
			itemPanel.lineOffset = -( (4 + itemPanel.controller.launcher.settings.getCurrentLine())*2 );
		// Upper limit currentLine * 2, which is 0 when currentLine is 0.
		if (itemPanel.lineOffset >itemPanel.controller.launcher.settings.getCurrentLine() * 2)
			itemPanel.lineOffset = (itemPanel.controller.launcher.settings.getCurrentLine() * 2);
	}

	/**
	 * Rounds y within one scaled spacing: a remainder below 4*scale snaps down, below 9*scale to
	 * the midpoint, otherwise up. With spacing 10 and scale 1, 43 gives 40, 47 gives 45 and 49
	 * gives 50.
	 */
	private int snapToGrid(int y) {
		int result = y % (int) (itemPanel.settings.lineSpacing * itemPanel.controller.launcher.settings.getScale());
		// check item overlap areas
		if (result < 4 * itemPanel.controller.launcher.settings.getScale())
			y = y - result;
		else if (result < 9 * itemPanel.controller.launcher.settings.getScale())
			y = y - result
					+ (int) (itemPanel.settings.lineSpacing * itemPanel.controller.launcher.settings.getScale()) / 2;
		else
			y = y - result + (int) (itemPanel.settings.lineSpacing * itemPanel.controller.launcher.settings.getScale());
		return y;
	}
	
}
