/*
 * Builds one staff's header as a single GridBagLayout row of five panels: a selectable voice
 * panel, a ruler, a label panel, a grid header that receives the ts object, and a staff panel, in
 * columns 0 to 4. Each is added to the inherited children list. The staff index idx goes to the
 * voice, label and staff panels, and only the voice, ruler and staff panels get a base size here.
 * voicePanel is public because BarGridPanel sets its border and updates its tooltip.
 */
package jniz.ui.layout.bar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import control.MainController;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;
import jniz.ui.main.RulerPanel;
import jniz.ui.header.GridHeaderPanel;
import jniz.ui.label.LabelPanel;
import jniz.ui.label.SelectablePanel;
import app.ui.staff.StaffPanel;

public class StaffBarPanel extends BasePanel {
	
	protected GridBagLayout layout = new GridBagLayout();
	protected GridBagConstraints constraints;
	public SelectablePanel voicePanel;
	private LabelPanel keyPanel;
	private GridHeaderPanel timeSignaturePanel;
	
	private StaffPanel accidentPanel;

	public StaffBarPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl, int idx, Object ts) {
		super(bgColor, opaque, name, viewSettings, ctrl);
		setLayout(layout);
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridheight = 1;
		constraints.gridwidth = 1;

		// The helpers run in column order; addVoicePanel relies on gridx still being 0 from the
		// lines above, while each later helper sets its own gridx.
		addVoicePanel(Color.WHITE, true, "voicePanel", settings, ctrl, idx);
		addRulerPanel(Color.WHITE, true, "verticalBarPanel", settings, ctrl);
		addKeyPanel(Color.WHITE, true, "keyPanel", settings, ctrl, idx);
		addTimeSignaturePanel(Color.WHITE, true, "timeSignaturePanel", settings, ctrl, ts);
		addAccidentPanel(Color.WHITE, true, "accidentPanel", settings, ctrl,idx);
	}

	private void addVoicePanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl, int idx) {
		voicePanel = new SelectablePanel(bgColor, true, name, viewSettings, ctrl, idx);
		add(voicePanel, constraints);
		children.add(voicePanel);
		// The voice panel is one side margin wide and one stave high, the same size as the tempo
		// panel at the grid's far right.
		voicePanel.setBaseSize(new Dimension(viewSettings.sideMargin, viewSettings.staveHeight));
	}


	private void addRulerPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
		constraints.gridx = 1;
		RulerPanel bp = new RulerPanel(bgColor, true, name, viewSettings, ctrl);
		add(bp, constraints);
		children.add(bp);
		bp.setBaseSize(new Dimension(viewSettings.borderWidth, viewSettings.staveHeight));
	}

	
	/**
	 * No base size is set for this panel or the grid header, unlike the other three panels in the
	 * row.
	 */
	private void addKeyPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl, int idx) {
		keyPanel = new LabelPanel(bgColor, true, name, viewSettings, ctrl, idx);
		constraints.gridx = 2;
		add(keyPanel, constraints);
		children.add(keyPanel); 
	}

		private void addTimeSignaturePanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl, Object ts) {
		timeSignaturePanel = new GridHeaderPanel(bgColor, true, name, viewSettings, ctrl, ts);
		constraints.gridx = 3;
		add(timeSignaturePanel, constraints); 
		children.add(timeSignaturePanel); 
	}
	
	private void addAccidentPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl, int idx) {
		accidentPanel = new StaffPanel(bgColor, true, name, viewSettings, ctrl, idx);  
		constraints.gridx = 4;
		add(accidentPanel, constraints);
		children.add(accidentPanel);
		// The staff panel is one toolbar width wide and one stave high.
		accidentPanel.setBaseSize(new Dimension(viewSettings.toolbarWidth, viewSettings.staveHeight));
	}

	@Override
	public void layoutContent() {
	}
}
