/*
 * Title-row cell that shows a 1-based "measure:sub" label once setMeasure gives a non-negative
 * value. A left click outside marking mode replaces the main frame's solver frame with a new one.
 * The new frame is built for the zoom-adjusted tick, but only if the chord panel at this cell's
 * index has a non-empty first line and the tick exists in the model.
 */
package jniz.ui.measure;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

import control.MainController;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;
import app.ui.chord.ChordPanel;
import jniz.solver.panel.SolverFrame;

public class MeasureNumberPanel extends BasePanel {
	/**
	 * -1 means not yet assigned. A negative measure suppresses painting.
	 */
	private int measure, subNumber;
	public int index;

	public MeasureNumberPanel(Color backColor, Boolean visible, String name, ViewSettings viewSettings2, MainController controller0, int i) {
		super(backColor, visible, name, viewSettings2, controller0);
		this.index = i;
		setBaseSize(new Dimension(viewSettings2.noteWidth, viewSettings2.titleHeight));
		setToolTipText(controller0.window.settings.getSolverTip());
		measure = -1;
		subNumber = -1;
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Only measure is checked. A subNumber still at -1 would show as 0.
		if (measure < 0)
			return;
		paintNumber(g);
	}

	private void paintNumber(Graphics g) {
		Graphics2D g2D = (Graphics2D) g.create();
		g2D.scale(controller.launcher.settings.getScale(), controller.launcher.settings.getScale());
		// Both values are shown 1-based. Measure 2 with subNumber 0 draws "3:1".
		g2D.drawString(String.valueOf(measure + 1) + ":" + String.valueOf(subNumber + 1), settings.noteWidth / 2 - 4,
				settings.titleHeight / 2 + 2);
		g2D.dispose();
	}

	@Override
	public void mouseClicked(MouseEvent o) {
		switch (o.getModifiers()) {
		
		case InputEvent.BUTTON1_MASK: // measure panel selection
			// in edit mode only
			if (controller.launcher.settings.isMarkingEnabled())
				return;
			// The chord panel is looked up by the raw visible index, while the tick uses the
			// zoom-adjusted one.
			ChordPanel cp = (ChordPanel) controller.window.mainFrame.mainPanel.bottomPanel.chordRow.getChordPanels().get(index);
		   	// An empty first chord line blocks the solver and shows an error instead.
		   	if ("".equals(cp.lines[0]))  {
		    	  JOptionPane.showMessageDialog(null, controller.launcher.window.settings.getInconsistentChord(),
							"Jniz", JOptionPane.ERROR_MESSAGE);
		    }  else {
				// Views are disposed before the range check, so they close even when no frame
				// opens.
				controller.launcher.window.mainFrame.disposeViews();
				int tickIdx = index + settings.zoomOffset;
				if (tickIdx < controller.launcher.model.ticks.size()) {
					// The old frame is disposed and the mainFrame field is reassigned, so later
					// code reaching that field sees the new frame.
					controller.launcher.window.mainFrame.solverFrame.dispose();
					controller.launcher.window.mainFrame.solverFrame = new SolverFrame(new Dimension(controller.launcher.window.settings.fixedWidth, controller.launcher.window.settings.menuWidth),
							"", Color.BLUE, tickIdx, false, controller.launcher, true);

					controller.launcher.window.mainFrame.solverFrame.setBackground(Color.WHITE);
					Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
					// Centred horizontally at the top of the screen. A 1920 wide screen and 800
					// wide frame give x 560.
					controller.launcher.window.mainFrame.solverFrame.setLocation(
							(screenSize.width - controller.launcher.window.mainFrame.solverFrame.getWidth()) / 2, 0);
					controller.launcher.window.mainFrame.solverFrame.setVisible(true);
				}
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
		// Hover has no effect on this panel.
		return;
	}

	public void setMeasure(int i) {
		measure = i;
	}
	
	public void setSubNumber(int i) {
		subNumber = i;
	}
	
	public int getIndex() {
		return index;
	}
}
