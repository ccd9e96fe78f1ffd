/*
 * Builds one vertical column of ItemPanels, one per key. The key count is read from the launcher
 * settings. The panels are stacked in a single GridBagLayout column. Each panel is kept both in
 * itemPanels and in the inherited children list. repaintAll pushes every panel through the score
 * controller before repainting it.
 */
package jniz.ui.column;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import control.MainController;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;
import jniz.ui.item.ItemPanel;

public class ItemPanelColumn extends BasePanel {

	protected GridBagLayout layout;
	protected GridBagConstraints constraints;
	public ArrayList<ItemPanel> itemPanels;
	/**
	 * Column number. It is combined with each row to give panels their global numbers.
	 */
	private int idx;

	public ItemPanelColumn(Color color, Boolean visible, String name, ViewSettings viewSettings2, MainController controller0,
			int idx) {
		super(color, visible, name, viewSettings2, controller0);
		this.idx = idx;
		itemPanels = new ArrayList<ItemPanel>();
		layout = new GridBagLayout();
		setLayout(layout);
		constraints = new GridBagConstraints();
		// One constraints object is reused. gridx stays 0 and gridy rises per panel.
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridheight = 1;
		constraints.gridwidth = 1;
		addItemPanels(Color.WHITE, true, "itemPanel", settings, controller0, idx, controller.launcher.settings.getTotalKeyNumber());
		// Height is staveHeight times the key count, matching the number of stacked panels.
		setBaseSize(new Dimension(viewSettings2.noteWidth, viewSettings2.staveHeight * controller.launcher.settings.getTotalKeyNumber()));
	}

	private void addItemPanels(Color color, Boolean visible, String name, ViewSettings viewSettings2, MainController controller0, int idx,
			int trackCount) {
		for (int j = 0; j < trackCount; j++) {
			// Global number is column times key count plus row. For example, with 4 keys column 2
			// row 1 gets 9 and the name "ItemPanel2-1".
			ItemPanel itemPanel = new ItemPanel(color, true, "ItemPanel" + idx + "-" + j, viewSettings2, controller0,
					idx * controller.launcher.settings.getTotalKeyNumber() + j, j, this.idx);

			// GridBagLayout stores a copy of the constraints on add, so the later gridy increment
			// does not move panels already added.
			add(itemPanel, constraints);
			itemPanels.add(itemPanel);
			children.add(itemPanel);
			constraints.gridy++;
		}
	}

	@Override
	public void layoutContent() {
		return;
	}

	public void repaintAll() {
		// The loop reads the key count again. If it has grown past the panels built in the
		// constructor, get throws IndexOutOfBoundsException.
		for (int i = 0; i < controller.launcher.settings.getTotalKeyNumber(); i++) {
			controller.scoreController.updatePanel(itemPanels.get(i), settings);
			itemPanels.get(i).repaint();
		}
	}

	public ArrayList<ItemPanel> getItemPanels() {
		return itemPanels;
	}
}
