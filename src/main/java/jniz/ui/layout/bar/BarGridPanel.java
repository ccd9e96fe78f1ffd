/*
 * Lays out the score grid with GridBagLayout: one StaffBarPanel per staff in column 0, then one
 * ItemPanelColumn per displayed note from column 1 onward with each spanning all staff rows, then
 * a ruler column and a tempo column per staff. Columns in tickPanels are indexed by visible
 * position, so a tick index minus the zoom offset picks a column. The remaining methods walk those
 * columns' item panels to mark selections or invalid items through the enabled flag, or to color
 * ranges through the background.
 */
package jniz.ui.layout.bar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;

import control.MainController;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;
import jniz.ui.main.RulerPanel;
import jniz.ui.column.ItemPanelColumn;
import jniz.ui.item.ItemPanel;
import error.ScoreItem;

public class BarGridPanel extends BasePanel {
	protected GridBagLayout layout;
	protected GridBagConstraints constraints;
	/**
	 * After construction this holds the panel for the last staff.
	 */
	public StaffBarPanel currentLeftPanel;
	/**
	 * One column per displayed note in visible order; selectItems treats index 0 as tick
	 * zoomOffset.
	 */
	public ArrayList<ItemPanelColumn> tickPanels = new ArrayList<ItemPanelColumn>();
	public ArrayList<StaffBarPanel> leftPanels = new ArrayList<StaffBarPanel>();
	/**
	 * Reassigned for each staff in addRightPanels, so it ends up holding the last staff's panel.
	 */
	public TempoColumnPanel rightPanel;
	protected ItemPanelColumn currentTickPanel;
	protected ItemPanel currentItemPanel;

	public BarGridPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
		super(bgColor, opaque, name, viewSettings, ctrl);
		layout = new GridBagLayout();
		setLayout(layout);
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridheight = 1;
		constraints.gridwidth = 1;

		// gridy is reset to 0 between steps because each per-staff loop leaves it at the staff
		// count.
		addLeftPanels(controller.launcher.project.getStaffCount(), null);
		constraints.gridy = 0;
		addTickPanels(Color.WHITE, true, "ticksPanel", settings, ctrl);
		constraints.gridy = 0;
		addVerticalBarPanels(controller.launcher.project.getStaffCount());
		constraints.gridy = 0;
		addRightPanels(controller.launcher.project.getStaffCount());
	}

	private void addLeftPanels(int keyNumber, Object ts) {
		constraints.gridx = 0;

		for (int i = 0; i < keyNumber; i++) {
			// leftPanels gets one entry per staff in staff order, so index i belongs to staff i;
			// ts is null when called from the constructor.
			addStaffBarPanel(Color.WHITE, true, "leftPanel" + i, settings, controller, i, ts);
			constraints.gridy++;
		}
	}

	private void addStaffBarPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl, int idx, Object ts) {
		currentLeftPanel = new StaffBarPanel(bgColor, true, name, viewSettings, ctrl, idx, ts);
		add(currentLeftPanel, constraints);
		children.add(currentLeftPanel);
		leftPanels.add(currentLeftPanel);
		// The width is the sum of five view-setting widths, and the height is one stave, matching
		// each staff row.
		currentLeftPanel.setBaseSize(new Dimension(viewSettings.sideMargin + viewSettings.borderWidth + viewSettings.clefWidth + viewSettings.innerMargin + viewSettings.toolbarWidth, 
				viewSettings.staveHeight));
	}

	private void addVerticalBarPanels(int keyNumber) {
		// addTickPanels left gridheight at the staff count, so it must be set back to 1 for the
		// per-staff ruler cells.
		constraints.gridheight = 1;
		for (int i = 0; i < keyNumber; i++) {
			addVerticalBarPanel(Color.WHITE, true, "verticalBarPanel" + i, settings, controller);
			constraints.gridy++;
		}
	}

	private void addVerticalBarPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {

		RulerPanel bp = new RulerPanel(bgColor, true, name, viewSettings, ctrl);
		add(bp, constraints);
		children.add(bp);
		bp.setBaseSize(new Dimension(viewSettings.borderWidth, viewSettings.staveHeight));
	}

	private void addRightPanels(int keyNumber) {
		// The tick loop left gridx one past the last tick column, where the rulers went; the
		// increment puts the tempo panels one column further right. With 16 notes that gives staff
		// panels at 0, ticks at 1-16, rulers at 17 and tempo panels at 18.
		constraints.gridx++;
		for (int i = 0; i < keyNumber; i++) {
			addRightPanel(Color.WHITE, true, "rightPanel", settings, controller);
			constraints.gridy++;
		}
	}

	private void addRightPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
		rightPanel = new TempoColumnPanel(bgColor, true, name, viewSettings, ctrl);
		add(rightPanel, constraints);
		children.add(rightPanel);
		rightPanel.setBaseSize(new Dimension(viewSettings.sideMargin, viewSettings.staveHeight));
	}

	private void addTickPanels(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
		constraints.gridx = 1;
		ItemPanelColumn tickPanel;
		// Each tick column spans every staff row, so one column holds the items of all staves for
		// that tick.
		constraints.gridheight = controller.launcher.project.getStaffCount();
		for (int i = 0; i < viewSettings.noteCount; i++) {
			tickPanel = new ItemPanelColumn(bgColor, true, "TickPanel", viewSettings, ctrl, i);
			add(tickPanel, constraints);
			tickPanels.add(tickPanel);
			children.add(tickPanel); 
			constraints.gridx++;
		}
	}

	@Override
	public void layoutContent() {
	}

	public void selectItems(ArrayList<ScoreItem> items) {
		for (ScoreItem item : items) {
			// A tick is shown only when tickIdx - zoomOffset lies in 0..tickPanels.size()-1; with
			// zoomOffset 8 and 16 columns, tick 10 maps to column 2 and tick 30 is skipped.
			// Skipped items leave any existing selection untouched.
			if (item.getTickIdx() - settings.zoomOffset >= 0 && item.getTickIdx() - settings.zoomOffset < tickPanels.size()) {
				currentTickPanel = tickPanels.get(item.getTickIdx() - settings.zoomOffset);
			} else {
				// item is outside the displayed tick range
				continue;
			}
			// The voice index must be below the column's item panel count. Marks add to earlier
			// ones until clearSelection resets them.
			currentItemPanel = (ItemPanel) currentTickPanel.getItemPanels().get(item.getVoiceIdx());
			currentItemPanel.enabled = true;
			currentItemPanel.repaint();
		}
	}

	public void refresh() {
		repaintLeftPanels();
		// The loop counts noteCount rather than tickPanels.size(), which matches the number of
		// columns built in the constructor. Resetting the backgrounds afterwards removes any
		// highlight.
		for (int i = 0; i < settings.noteCount; i++) {
			tickPanels.get(i).repaintAll();
		}
		resetBackgrounds();
	}

	public void repaintLeftPanels() {
		for (StaffBarPanel lp : leftPanels) {
			lp.repaint();
		}
	}

	public void clearSelection() {
		for (ItemPanelColumn tp : tickPanels) {
			for (ItemPanel itp : tp.getItemPanels()) {
				itp.enabled = false;
				itp.repaint();
			}
		}
	}

	/**
	 * Item panels without an item are left untouched; every other panel ends with enabled true
	 * exactly when its item is not valid.
	 */
	public void updateSelection() {
		for (ItemPanelColumn tp : tickPanels) {
			for (ItemPanel itp : tp.getItemPanels()) {
				if (itp.item == null) {
					continue;
				}
				itp.enabled = false;
				if (!itp.item.isValid()) {
					itp.enabled = true;
				}
				itp.repaint();
			}
		}
	}

	public void resetBorders() {
		for (int i = 0; i < leftPanels.size(); i++) {
			leftPanels.get(i).voicePanel.setBorder(BorderFactory.createMatteBorder(0, 2, 0, 0, Color.white));
		}
	}

	public void resetBackgrounds() {
		for (int i = 0; i < tickPanels.size(); i++) {
			for (int j = 0; j < tickPanels.get(i).itemPanels.size(); j++) {
				tickPanels.get(i).itemPanels.get(j).setBackground(Color.white);
			}
		}
	}

	public void highlightRange(int fItpIdx, int lItpIdx, Color color) {
		for (int i = 0; i < tickPanels.size(); i++) {
			for (int j = 0; j < tickPanels.get(i).itemPanels.size(); j++) {
				// A panel is colored when its index lies between the bounds and its position in
				// the voice cycle (index modulo voice count) lies between the bounds' positions;
				// every other panel is set to white. With 4 voices and bounds 5 and 14 (positions
				// 1 and 2), index 6 is colored but index 8 is not, although it lies in range.
				if (tickPanels.get(i).itemPanels.get(j).index >= fItpIdx && tickPanels.get(i).itemPanels.get(j).index <= lItpIdx
						&& tickPanels.get(i).itemPanels.get(j).index % controller.voiceController.getVoiceCount() >= fItpIdx % controller.voiceController.getVoiceCount()
						&& tickPanels.get(i).itemPanels.get(j).index % controller.voiceController.getVoiceCount() <= lItpIdx % controller.voiceController.getVoiceCount()) {
					tickPanels.get(i).itemPanels.get(j).setBackground(color);
				} else {
					tickPanels.get(i).itemPanels.get(j).setBackground(Color.white);
				}
			}
		}
	}

	public void refreshBorders() {
		for (int i = 0; i < leftPanels.size(); i++) {
			// Only tooltip text is updated here; the borders themselves are set in resetBorders.
			leftPanels.get(i).voicePanel.updateTooltip();
		}
	}
}
