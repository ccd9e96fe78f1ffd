/*
 * Wraps a single ChordBoardPanel in a one-cell GridBagLayout, sized one side margin wide and one
 * stave high so that each staff row of the bar grid ends in a cell of matching height. The child
 * is added to the inherited children list like the children of the other panels.
 */
package jniz.ui.layout.bar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import control.MainController;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;
import jniz.ui.main.ChordBoardPanel;

public class TempoColumnPanel extends BasePanel {

	protected GridBagLayout layout = new GridBagLayout();
	protected GridBagConstraints constraints;
	private ChordBoardPanel tempoPanel;

	public TempoColumnPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
		super(bgColor, opaque, name, viewSettings, ctrl);
		setLayout(layout);
		constraints = new GridBagConstraints();

		addTempoPanel(Color.WHITE, true, "blankBarPanel", settings, ctrl);
	}

	/**
	 * The cell position is set here rather than in the constructor, placing the only child at
	 * column 0, row 0.
	 */
	private void addTempoPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
		constraints.gridx = 0;
		constraints.gridy = 0;
		tempoPanel = new ChordBoardPanel(bgColor, true, name, viewSettings, ctrl); 
		add(tempoPanel, constraints); 
		children.add(tempoPanel); 
		tempoPanel.setBaseSize(new Dimension(viewSettings.sideMargin, viewSettings.staveHeight));
	}

	@Override
	public void layoutContent() {
	}
}
