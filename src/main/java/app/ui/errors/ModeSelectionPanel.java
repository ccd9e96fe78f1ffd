/*
 * Shows a hidden popup of nine mutually exclusive radio buttons, one for harmonic and one for each
 * of eight non-harmonic wares, plus OK and Cancel, to choose the non-harmonic type of one score
 * item. setPosition, or bindItem directly, must run first: it stores the item panel and preselects
 * the button matching the item's current nht, and setPosition also places the panel by the item's
 * column and voice, scaled by the zoom factor. Radio clicks only update the pending ware field. OK
 * writes that ware to the item's nht and refreshes the item's tick, while Cancel only hides the
 * main frame's nhtPanel. refreshLabels resets the button texts from the current ware labels.
 */
package app.ui.errors;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import app.keyboard.wares.ColoredWare;
import jniz.config.Loggable;
import control.MainController;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;
import jniz.ui.item.ItemPanel;
import app.util.LanguageField;

public class ModeSelectionPanel extends BasePanel implements ActionListener, Loggable {

	JRadioButton appButton;
	JRadioButton suspendButton;
	JRadioButton passButton;
	JRadioButton auxButton;
	JRadioButton antButton;
	JRadioButton echoButton;
	JRadioButton camButton;
	JRadioButton harmonicButton;
	JRadioButton pedButton;
	ItemPanel itemPanel;
	@LanguageField
	private String harmonic = "harmonic";
	/**
	 * Pending choice, where null means harmonic: it is loaded from the item in bindItem, replaced
	 * by each radio click and written to item.nht only on OK.
	 */
	ColoredWare ware;

	public ModeSelectionPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
		super(bgColor, opaque, name, viewSettings, ctrl);
		// The language table entry replaces the default label only when present, and the result is
		// kept in harmonic so refreshLabels reuses it without a second lookup.
		if (controller.launcher.devices.languages.strings.get("harmonic") != null) {
			harmonic = (String)controller.launcher.devices.languages.strings.get("harmonic");
		}
		this.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.blue));
		this.setVisible(false);
		JPanel panel = new JPanel();
		add(panel);
		panel.setBackground(Color.WHITE);
		// Axis 3 is BoxLayout.PAGE_AXIS, so the blank panel, the button grid and the OK/Cancel row
		// stack top to bottom in the order they are added.
		panel.setLayout(new BoxLayout(panel, 3));

		JPanel blankPanel = new JPanel();
		blankPanel.setBackground(Color.WHITE);

		panel.add(blankPanel);

		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setBorder(BorderFactory.createTitledBorder(null, "", 0, 0, this.getFont(), Color.blue));
		// The 3 by 3 grid holds exactly the nine radio buttons below, filled row by row in the
		// order they are added, with harmonic first.
		buttonsPanel.setLayout(new GridLayout(3, 3));
		buttonsPanel.setBackground(Color.WHITE);
		panel.add(buttonsPanel);

		JPanel dialogPanel = new JPanel();
		dialogPanel.setBackground(Color.WHITE);
		panel.add(dialogPanel);
		// OK, an empty spacer label and Cancel fill the three cells.
		dialogPanel.setLayout(new GridLayout(1, 3));
		dialogPanel.setBorder(BorderFactory.createMatteBorder(4, 4, 4, 4, Color.white));

		// Each radio button's action command is the key actionPerformed matches to pick the ware,
		// and its text comes from that ware's label.
		harmonicButton = new JRadioButton(harmonic);
		harmonicButton.setMnemonic(KeyEvent.VK_H);
		harmonicButton.setActionCommand("harm");
		harmonicButton.addActionListener(this);
		harmonicButton.setBackground(Color.WHITE);
		buttonsPanel.add(harmonicButton);

		appButton = new JRadioButton(controller.model.scoreItems.noteData.nonHarmonicWares.appoggiatura.label);
		appButton.setMnemonic(KeyEvent.VK_A);
		appButton.setActionCommand("app");
		appButton.addActionListener(this);
		appButton.setBackground(Color.WHITE);
		buttonsPanel.add(appButton);

		passButton = new JRadioButton(controller.model.scoreItems.noteData.nonHarmonicWares.passing.label);
		passButton.setMnemonic(KeyEvent.VK_P);
		passButton.setActionCommand("pass");
		passButton.addActionListener(this);
		passButton.setBackground(Color.WHITE);
		buttonsPanel.add(passButton);

		auxButton = new JRadioButton(controller.model.scoreItems.noteData.nonHarmonicWares.auxiliary.label);
		auxButton.setMnemonic(KeyEvent.VK_A);
		auxButton.setActionCommand("aux");
		auxButton.addActionListener(this);
		auxButton.setBackground(Color.WHITE);
		buttonsPanel.add(auxButton);

		suspendButton = new JRadioButton(controller.model.scoreItems.noteData.nonHarmonicWares.suspension.label);
		suspendButton.setMnemonic(KeyEvent.VK_S);
		suspendButton.setActionCommand("susp");
		suspendButton.addActionListener(this);
		suspendButton.setBackground(Color.WHITE);
		buttonsPanel.add(suspendButton);

		antButton = new JRadioButton(controller.model.scoreItems.noteData.nonHarmonicWares.anticipation.label);
		antButton.setMnemonic(KeyEvent.VK_A);
		antButton.setActionCommand("ant");
		antButton.addActionListener(this);
		antButton.setBackground(Color.WHITE);
		buttonsPanel.add(antButton);

		echoButton = new JRadioButton(controller.model.scoreItems.noteData.nonHarmonicWares.echappee.label);
		echoButton.setMnemonic(KeyEvent.VK_E);
		echoButton.setActionCommand("ech");
		echoButton.addActionListener(this);
		echoButton.setBackground(Color.WHITE);
		buttonsPanel.add(echoButton);

		camButton = new JRadioButton(controller.model.scoreItems.noteData.nonHarmonicWares.cambiata.label);
		camButton.setMnemonic(KeyEvent.VK_C);
		camButton.setActionCommand("cam");
		camButton.addActionListener(this);
		camButton.setBackground(Color.WHITE);
		buttonsPanel.add(camButton);

		pedButton = new JRadioButton(controller.model.scoreItems.noteData.nonHarmonicWares.pedal.label);
		pedButton.setMnemonic(KeyEvent.VK_P);
		pedButton.setActionCommand("ped");
		pedButton.addActionListener(this);
		pedButton.setBackground(Color.WHITE);
		buttonsPanel.add(pedButton);

		// Grouping makes the nine buttons exclusive, so a selection made in bindItem or by a click
		// clears the previous one.
		ButtonGroup group = new ButtonGroup();
		group.add(appButton);
		group.add(suspendButton);
		group.add(passButton);
		group.add(auxButton);
		group.add(antButton);
		group.add(echoButton);
		group.add(camButton);
		group.add(harmonicButton);
		group.add(pedButton);

		JButton ok = new JButton(controller.window.settings.getOk());
		dialogPanel.add(ok);
		JLabel spacer = new JLabel("");
		dialogPanel.add(spacer);
		JButton cancel = new JButton(controller.window.settings.getCancel());
		dialogPanel.add(cancel);

		ok.addActionListener(this);
		ok.setActionCommand("ok");

		cancel.addActionListener(this);
		cancel.setActionCommand("cancel");
	}

	public
	void refreshLabels() {
		harmonicButton.setText(harmonic);
		appButton.setText(controller.model.scoreItems.noteData.nonHarmonicWares.appoggiatura.label);
		passButton.setText(controller.model.scoreItems.noteData.nonHarmonicWares.passing.label);
		auxButton.setText(controller.model.scoreItems.noteData.nonHarmonicWares.auxiliary.label);
		suspendButton.setText(controller.model.scoreItems.noteData.nonHarmonicWares.suspension.label);
		antButton.setText(controller.model.scoreItems.noteData.nonHarmonicWares.anticipation.label);
		echoButton.setText(controller.model.scoreItems.noteData.nonHarmonicWares.echappee.label);
		camButton.setText(controller.model.scoreItems.noteData.nonHarmonicWares.cambiata.label);
		pedButton.setText(controller.model.scoreItems.noteData.nonHarmonicWares.pedal.label);
	}

	/**
	 * The item is bound before the bounds are set, so the buttons already show its ware. The panel
	 * is three right-panel widths wide, or its buttons' width, and one stave plus two line spacings high.
	 */
	public void setPosition(ItemPanel itemPanel, int yAxis, int vIdx) {
		bindItem(itemPanel);
		int xAxis = computeX(itemPanel);
		this.setBounds(xAxis, computeY(itemPanel, yAxis, vIdx), Math.max(settings.rightPanelWidth * 3, getPreferredSize().width), settings.staveHeight + (2 * settings.lineSpacing));
	}

	/**
	 * In the intervals view the intervals panel computes x for the item; otherwise x comes from
	 * the item's column.
	 */
	private int computeX(ItemPanel itemPanel) {
		if (controller.controllerPart.intervalsPanelShown) {
			return controller.window.mainFrame.intervalsPanel.computeX(itemPanel, controller.scoreController.itemFor(itemPanel));
		}
		// Example: itemIndex 3 and noteWidth 20 give 80, to which the fixed left offsets below are
		// added before scaling.
		int xAxis = (itemPanel.itemIndex + 1) * settings.noteWidth;
		xAxis += settings.sideMargin + settings.borderWidth + settings.clefWidth + settings.innerMargin + settings.toolbarWidth;
		// Items in the right half of the visible range, counted from zoomOffset, place the panel
		// six note widths further left, plus any width past three right-panel widths. Example: noteCount
		// 20 and zoomOffset 4 shift columns 14 and up.
		if ((itemPanel.itemIndex - settings.zoomOffset) >= (settings.noteCount / 2)) {
			xAxis -= 6 * settings.noteWidth + Math.max(0, getPreferredSize().width - settings.rightPanelWidth * 3);
		}
		// Adjust the zoom factor
		xAxis = (int) (xAxis * controller.launcher.settings.getScale());
		return xAxis;
	}

	/**
	 * In the intervals view, the y from the intervals panel is moved down by one scaled
	 * statusBarHeight per voice.
	 */
	private int computeY(ItemPanel itemPanel, int itemPanelYaxis, int vIdx) {
		if (controller.controllerPart.intervalsPanelShown) {
			return controller.window.mainFrame.intervalsPanel.computeY(itemPanel, controller.scoreController.itemFor(itemPanel))
					+ (int) (controller.voiceController.getVoiceCount().intValue() * settings.statusBarHeight * controller.launcher.settings.getScale());
		}
		// Example: vIdx 2, staveHeight 100, titleHeight 30, gapHeight 10 and itemPanelYaxis 5 give
		// 245, which is 490 at scale 2.
		int yAxis = vIdx * settings.staveHeight;
		yAxis += settings.titleHeight + settings.gapHeight;
		yAxis += itemPanelYaxis;
		// Adjust the zoom factor
		yAxis = (int) (yAxis * controller.launcher.settings.getScale());
		return yAxis;
	}

	/**
	 * Matches item.nht by identity (==) against each ware. setSelected fires no ActionEvent, so
	 * ware is assigned here directly rather than through actionPerformed.
	 */
	public void bindItem(ItemPanel itemPanel) {
		this.itemPanel = itemPanel;
		this.harmonicButton.setEnabled(true);
		ware = this.itemPanel.item.nht;
		// A non-null nht equal to none of the eight wares selects nothing new, so the group keeps
		// its previous selection.
		if (ware != null) {
			if (ware == controller.model.scoreItems.noteData.nonHarmonicWares.anticipation) {
				this.antButton.setSelected(true);
				// Only the matched button is enabled here; the other buttons keep whatever enabled
				// state they had.
				this.antButton.setEnabled(true);
			}
			if (ware == controller.model.scoreItems.noteData.nonHarmonicWares.appoggiatura) {
				this.appButton.setSelected(true);
				this.appButton.setEnabled(true);
			}
			if (ware == controller.model.scoreItems.noteData.nonHarmonicWares.passing) {
				this.passButton.setSelected(true);
				this.passButton.setEnabled(true);
			}
			if (ware == controller.model.scoreItems.noteData.nonHarmonicWares.auxiliary) {
				this.auxButton.setSelected(true);
				this.auxButton.setEnabled(true);
			} else if (ware == controller.model.scoreItems.noteData.nonHarmonicWares.suspension) {
				this.suspendButton.setSelected(true);
				this.suspendButton.setEnabled(true);
			}
			if (ware == controller.model.scoreItems.noteData.nonHarmonicWares.echappee) {
				this.echoButton.setSelected(true);
				this.echoButton.setEnabled(true);
			}
			if (ware == controller.model.scoreItems.noteData.nonHarmonicWares.cambiata) {
				this.camButton.setSelected(true);
				this.camButton.setEnabled(true);
			}
			if (ware == controller.model.scoreItems.noteData.nonHarmonicWares.pedal) {
				this.pedButton.setSelected(true);
				this.pedButton.setEnabled(true);
			}
		} else {
			this.harmonicButton.setSelected(true);
		}
	}

	@Override
	public void layoutContent() {
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// OK is the only path that changes the model. It copies the pending ware, possibly null
		// for harmonic, into the item and refreshes only that item's tick, passing the same index
		// as start and end. itemPanel is set only by bindItem, so that must have run first.
		if ("ok".equals(event.getActionCommand())) {
			// hide window
			controller.window.mainFrame.nhtPanel.setVisible(false);
			// Apply changes made by user
			itemPanel.item.nht = ware;
			itemPanel.controller.scoreController.refreshTicks(
					itemPanel.item.getTickIdx(), 
					itemPanel.item.getTickIdx());
			return;
		} else if ("app".equals(event.getActionCommand())) {
			ware = controller.model.scoreItems.noteData.nonHarmonicWares.appoggiatura;
			return;
		} else if ("pass".equals(event.getActionCommand())) {
			ware = controller.model.scoreItems.noteData.nonHarmonicWares.passing;
			return;
		} else if ("aux".equals(event.getActionCommand())) {
			ware = controller.model.scoreItems.noteData.nonHarmonicWares.auxiliary;
			return;
		} else if ("susp".equals(event.getActionCommand())) {
			ware = controller.model.scoreItems.noteData.nonHarmonicWares.suspension;
			return;
		} else if ("ant".equals(event.getActionCommand())) {
			ware = controller.model.scoreItems.noteData.nonHarmonicWares.anticipation;
			return;
		} else if ("ech".equals(event.getActionCommand())) {
			ware = controller.model.scoreItems.noteData.nonHarmonicWares.echappee;
			return;
		} else if ("cam".equals(event.getActionCommand())) {
			ware = controller.model.scoreItems.noteData.nonHarmonicWares.cambiata;
			return;
		} else if ("harm".equals(event.getActionCommand())) {
			ware = null;
			return;
		} else if ("ped".equals(event.getActionCommand())) {
			ware = controller.model.scoreItems.noteData.nonHarmonicWares.pedal;
			return;
		} else if ("cancel".equals(event.getActionCommand())) {
			controller.window.mainFrame.nhtPanel.setVisible(false);
		}
	}
}
