/*
 * Side panel for one voice. In marking mode a right click toggles the voice item's fixed flag and
 * re-runs the solvers. A left click picks this voice as solver input when a MIDI device is
 * available. Painting shades a grey block for fixed voices when the panel is editable and
 * otherwise sets the background to white.
 */
package jniz.ui.label;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

import control.MainController;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;

public class SelectablePanel extends BasePanel {
	public int index;
	/**
	 * Set only in the constructor from marking mode. Later changes to marking mode do not reach an
	 * existing panel.
	 */
	public boolean editable;
	
	public SelectablePanel(Color color, Boolean visible, String name, ViewSettings viewSettings2, MainController controller0, int idx) {
		super(color, visible, name, viewSettings2, controller0);
		this.index = idx;
		if (controller.launcher.settings.isMarkingEnabled())
			this.editable = true;
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The fixed state is shown only on editable panels.
		if (editable && controller.voiceController.getVoiceItem(index).isFixed) {
			Graphics2D g2D = (Graphics2D) g.create();
			g2D.setColor(Color.LIGHT_GRAY);
			g2D.scale(controller.launcher.settings.getScale(), controller.launcher.settings.getScale());
			// With currentLine 0, lineSpacing 10 and sideMargin 30, the rectangle is x 0, y 10,
			// width 28, height 10.
			g2D.fillRect(0,(controller.launcher.settings.getCurrentLine() + 1) * controller.window.settings.lineSpacing,controller.window.settings.sideMargin - 2,
					(controller.launcher.settings.getCurrentLine() + 1) * controller.window.settings.lineSpacing);
			g2D.setColor(Color.black);
			g2D.dispose();
		} else
			setBackground(Color.white);
	}

	@Override
	public void mouseClicked(MouseEvent o) {
		// Modifiers must match exactly.
		switch (o.getModifiers()) {

		case InputEvent.BUTTON3_MASK: 
			// in marking mode only
			if (editable) {
				// The flag is flipped before the solvers apply and the solver frame removes its
				// tick, so both see the new value.
				if (controller.voiceController.getVoiceItem(index).isFixed)
					controller.voiceController.getVoiceItem(index).isFixed = false;
				else
					controller.voiceController.getVoiceItem(index).isFixed = true;
				controller.launcher.devices.solverConfig.getThreadedSolvers().apply();
				controller.window.mainFrame.solverFrame.removeTick();
				repaint();
			}
			break;

		case InputEvent.BUTTON1_MASK: // selection of input track for solver interactions
			// Proceeds if MIDI input has at least one transmitter, or if MIDI output exists.
			if ((controller.launcher.devices.midiPlayer.manager.midiIn != null && controller.launcher.devices.midiPlayer.manager.midiIn.getTransmitters().size() != 0)
					|| controller.launcher.devices.midiPlayer.manager.midiOut != null) {
				// Solvers are reset and reapplied on every qualifying left click, before the
				// selection check.
				controller.launcher.devices.solverConfig.getThreadedSolvers().reset();
				controller.launcher.devices.solverConfig.getThreadedSolvers().apply();
				// if clicking on a different voice, select it
				if (controller.launcher.devices.midiPlayer.manager.selectedIndex != index) {
					// The first click on a voice marks it with a red left border and stores its
					// index. A second click on the already selected voice calls prepareUpdate
					// instead.
					setBorder(BorderFactory.createMatteBorder(0, 2, 0, 0, Color.red));
					controller.launcher.devices.midiPlayer.manager.selectedIndex = index;
				} else
					// if clicking on a selected voice, apply match
					controller.window.mainFrame.solverFrame.prepareUpdate();
			} else {
				// With no device, an error dialog is shown and nothing else changes.
				JOptionPane.showMessageDialog(null, settings.getInputDeviceRequired(), "",
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			break;
		}
	}

	@Override
	public void layoutContent() {
		return;
	}

	/**
	 * The tooltip stays unset until this is called.
	 */
	public void updateTooltip() {
		this.setToolTipText(controller.window.settings.getMidiInputTip() + " " + controller.window.settings.getSoloTip());
	}
}
