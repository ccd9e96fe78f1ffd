/*
 * Builds a window that edits the LilyPond exporter's settings directly: a grid of check boxes
 * mirrors the exporter's voiceGroups matrix, with one row and one column per model voice, beside a
 * Midi export toggle and two path fields. The constructor localizes the texts through the project
 * and then builds the panels; buildPanels asks the exporter to compute its voice groups before
 * syncCheckBoxes copies them into the boxes. A click on a grid box goes through itemStateChanged,
 * which updates voiceGroups, gated by canSelect, and then calls syncCheckBoxes so the grid shows
 * the matrix rather than the raw click. Path field edits are written to the exporter on each text
 * change.
 */
package jniz.gui.translation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jniz.Launcher;
import app.util.LanguageField;
import jniz.config.Loggable;
import music.ware.NoteWare;

/**
 * Export options: routing of layers onto each other and LilyPond / Python paths.
 * 
 */
public class ExportOptionsFrame extends JFrame implements ActionListener, ItemListener,TextListener, ChangeListener, Loggable {

	/**
	 * Indexed [row][column] exactly like voiceGroups, so the box at get(i).get(j) stands for
	 * voiceGroups[i][j]. Stays null when the model has no voices, because buildPanels returns
	 * before creating it.
	 */
	protected ArrayList<ArrayList<JCheckBox>> layerCheckBoxes;
	protected JCheckBox exportMidiBox;
	protected JCheckBox lightBox;
	protected JCheckBox windowsRightsBox;
	
	protected JLabel lilypondLabel;
	protected JLabel pythonLabel;
	protected TextField lilypondPathField;
	protected TextField pythonPathField;
	
	protected Launcher launcher;
	
	/**
	 * Built-in texts marked for translation; the constructor overwrites each one with
	 * app.project.lookup under the same key, passing this value as the second argument.
	 */
	@LanguageField
	private String layer="layer";
	
	@LanguageField
	private String layer_tooltip ="Merge your voices in your Midi, Pdf files. By default: G keys on the first stave and F keys on the second stave,";

	@LanguageField
	private String python_path="Executable path (Expert mode only)";

	public ExportOptionsFrame(Dimension size, String title, Font font, Color c, Launcher app) {
		super(title);
		this.launcher = app;
		layer = app.project.lookup("layer",layer);
		layer_tooltip = app.project.lookup("layer_tooltip",layer_tooltip);
		// The limit is appended after lookup, so a translated tooltip also ends in, for example, "
		// (2 max)" when maxLayers() returns 2.
		layer_tooltip+=" ("+launcher.devices.lilypondExporter.maxLayers()+" max)";
		python_path = app.project.lookup("python_path",python_path);

		buildPanels(size, font);
		pack();
	}

	private void buildPanels(Dimension size, Font font) {
		// With no voices nothing is added, pack() sizes an empty frame, and every component field
		// stays null.
		if(launcher.model.voices.size()==0)
			return;

		JPanel panel = new JPanel();
		add(panel);
		panel.setBackground(Color.WHITE);

		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));

		//layer checkboxes
		JPanel checkboxesPanel = new JPanel();
		// GridLayout keeps the row count and derives the columns from the component count, so each
		// row holds its label plus one box per voice: with 3 voices, 3 rows and 12 components give
		// 4 columns.
		checkboxesPanel.setLayout(new GridLayout(launcher.model.voices.size(),launcher.model.voices.size()));

		panel.add(new JScrollPane(checkboxesPanel));

		// midi panel
		JPanel midiPanel = new JPanel();
		panel.add(midiPanel);
		midiPanel.setLayout(new GridLayout(1,2));

		JPanel pathPanel = new JPanel();
		pathPanel.setLayout(new BoxLayout(pathPanel, BoxLayout.LINE_AXIS));
		pathPanel.setBackground(Color.WHITE);

		JPanel pathPanel2 = new JPanel();
		pathPanel2.setLayout(new BoxLayout(pathPanel2, BoxLayout.LINE_AXIS));
		pathPanel2.setBackground(Color.WHITE);

		layerCheckBoxes = new ArrayList<>();
		// Must run before syncCheckBoxes, which walks voiceGroups and indexes layerCheckBoxes with
		// the same i and j, so the matrix may not be larger than the voice count.
		launcher.devices.lilypondExporter.computeVoiceGroups();
		for (int i = 0; i < launcher.model.voices.size(); i++) {
			ArrayList<JCheckBox> layer = new ArrayList<>();
			layerCheckBoxes.add(layer);

			JLabel layerL = new JLabel(this.layer+" " + i+" : ");
			layerL.setToolTipText(layer_tooltip);
			
			// Even rows get a white label and white boxes, striping the grid; odd rows keep the
			// default panel colour.
			if (i % 2 == 0) {
				layerL.setOpaque(true);
				layerL.setBackground(Color.WHITE);
			}
			checkboxesPanel.add(layerL);

			for (int j = 0; j < launcher.model.voices.size(); j++) {
				JCheckBox cb = new JCheckBox(" "+this.layer+" "+ j+" ");

				cb.setToolTipText(layer_tooltip);
				
				cb.addItemListener(this);
				cb.setHorizontalTextPosition(JCheckBox.LEFT);
				if (i % 2 == 0) {
					cb.setBackground(Color.WHITE);
				}
				checkboxesPanel.add(cb);
				layer.add(cb);

			}
		}

		// Midi export checkbox
		this.exportMidiBox = new JCheckBox("Export Midi");
		exportMidiBox.addItemListener(this);
		exportMidiBox.setHorizontalTextPosition(JCheckBox.LEFT);
		exportMidiBox.setBackground(Color.WHITE);
		// The initial state comes from the exporter; later toggles are written back in
		// itemStateChanged.
		exportMidiBox.setSelected(launcher.devices.lilypondExporter.midiExport);
		midiPanel.add(exportMidiBox);

		// light render
		lightBox = new JCheckBox("light");
		lightBox.addItemListener(this);
		lightBox.setHorizontalTextPosition(JCheckBox.LEFT);
		lightBox.setBackground(Color.WHITE);

		// window right msg
		windowsRightsBox = new JCheckBox("Windows rights msg");
		windowsRightsBox.addItemListener(this);
		windowsRightsBox.setHorizontalTextPosition(JCheckBox.LEFT);
		windowsRightsBox.setBackground(Color.WHITE);

		lilypondLabel = new JLabel("LilyPond ");
		lilypondLabel.setToolTipText(python_path);
		lilypondLabel.setHorizontalTextPosition(JCheckBox.LEFT);
		lilypondLabel.setOpaque(true);
		lilypondLabel.setBackground(Color.WHITE);
		pathPanel.add(lilypondLabel);

		lilypondPathField = new TextField();
		lilypondPathField.addTextListener(this);
		pathPanel.add(lilypondPathField);
		// Both path fields are seeded from the exporter; textValueChanged writes every later edit
		// back through setLilypondPath or setPythonPath.
		lilypondPathField.setText(launcher.devices.lilypondExporter.lilypondPath());

		pythonLabel = new JLabel("Python   ");
		pythonLabel.setToolTipText(python_path);
		pythonLabel.setHorizontalTextPosition(JCheckBox.LEFT);
		pythonLabel.setOpaque(true);
		pythonLabel.setBackground(Color.WHITE);

		pathPanel2.add(pythonLabel);
		pythonPathField = new TextField();
		pythonPathField.addTextListener(this);
		pathPanel2.add(pythonPathField);
		pythonPathField.setText(launcher.devices.lilypondExporter.pythonPath());
		panel.add(pathPanel);
		panel.add(pathPanel2);

		syncCheckBoxes();
	}

	private void syncCheckBoxes() {

		// Loops over voiceGroups' own dimensions and sets every box explicitly, so a refused tick
		// is undone and boxes cleared elsewhere in the same column are unticked.
		for (int i = 0; i < launcher.devices.lilypondExporter.voiceGroups.length; i++) {
			for (int j = 0; j < launcher.devices.lilypondExporter.voiceGroups[i].length; j++) {
				if (launcher.devices.lilypondExporter.voiceGroups[i][j]) {
					layerCheckBoxes.get(i).get(j).setSelected(true);
				}
				else {
					layerCheckBoxes.get(i).get(j).setSelected(false);
				}
			}
		}

		repaint();
	}

	@Override
	public void itemStateChanged(ItemEvent e1) {
		Object o = e1.getSource();
		// the Export Midi box asks LilyPond for a .mid beside the exported file
		if (o == exportMidiBox)
			launcher.devices.lilypondExporter.midiExport = e1.getStateChange() == ItemEvent.SELECTED;
		// check if voice or channel changed
		for (int i = 0; i < layerCheckBoxes.size(); i++) {
			for (int j = 0; j < layerCheckBoxes.get(i).size(); j++) {
				if (o == layerCheckBoxes.get(i).get(j)) {
					// if there is no unselection, we need to unselect other voices who are already on this channel.

					if (e1.getStateChange() == ItemEvent.DESELECTED) {
						launcher.devices.lilypondExporter.voiceGroups[i][j]=false;
					}
					else if (canSelect(i, j, launcher.model.voices.getTrack(j).getNoteWare())) {
						for (int k = 0; k < launcher.model.voices.size(); k++)
							launcher.devices.lilypondExporter.voiceGroups[k][j] = false;
						launcher.devices.lilypondExporter.voiceGroups[i][j] = true;
					}
					// Runs whether or not the change was accepted, resetting a refused tick to the
					// matrix value.
					syncCheckBoxes();

				}
			}
		}
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
	}

	@Override
	public void textValueChanged(TextEvent t) {
		Object source = t.getSource();
		
		// Each keystroke in either field reaches the exporter at once; this frame has no separate
		// apply step.
		if(source==lilypondPathField)
			launcher.devices.lilypondExporter.setLilypondPath(lilypondPathField.getText());
		else if(source==pythonPathField)
			launcher.devices.lilypondExporter.setPythonPath(pythonPathField.getText());
		
	}
	
	/**
	 * Checks whether layer y may be routed onto layer x: every other layer already
	 * routed onto x must have the same key, and none of them may be at the limit.
	 */
	public boolean canSelect(int x, int y, NoteWare newKey) {
		// Scans row x of voiceGroups and skips column y itself. Each other voice i already in row
		// x must share newKey by reference (!=, not equals), and its own row i must hold fewer
		// than maxLayers() ticks. Example: maxLayers() is 2, row 0 has column 1 ticked and row 1
		// has two ticks, so putting column 2 into row 0 is refused even with matching keys.
		for (int i = 0; i < layerCheckBoxes.size(); i++) {
			// we test all voices except the current one
			if (i != y && launcher.devices.lilypondExporter.voiceGroups[x][i]) {
				// the other selected voices should match.
				if (newKey != launcher.model.voices.getTrack(i).getNoteWare())
					return false;
				else {
					// we count how many are selected on the other voices
					if (countSelectedInRow(i) >= launcher.devices.lilypondExporter.maxLayers())
						return false;
				}
			}
		}
		return true;
	}

	/**
	 * Counts the true entries in row vIdx of voiceGroups, that is, how many voices are routed onto
	 * that row.
	 */
	private int countSelectedInRow(int vIdx) {
		int count = 0;
		for (int j = 0; j < launcher.devices.lilypondExporter.voiceGroups[vIdx].length; j++)
			if (launcher.devices.lilypondExporter.voiceGroups[vIdx][j])
				count++;
		return count;
	}
}
