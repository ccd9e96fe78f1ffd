/*
 * Builds one labelled spinner per link in the tick context. Spinner i ranges from -1 to the width
 * (maxX minus minX) of voice track i and starts at rangePerVoice. A spinner change writes the
 * value into the link's selectedTick and hands the sequencer's sequence to the navigation panel;
 * the first spinner also sets the frame's tick value. rebuild discards every component and creates
 * a new spinners list, and setAllValues pushes one value into each spinner whose range allows it.
 */
package jniz.i.c.b.settings;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.NumberFormatter;

import jniz.config.Loggable;
import jniz.solver.panel.SolutionPanel;
import app.util.Nested;

/**
 * The ValuesPanel shows one spinner per link of the tick to set its value
 */
@Nested
public class ValuesPanel extends JPanel implements ActionListener, ChangeListener, Loggable {

	protected TickPanel tickPanel;

	/**
	 * Spinner i edits links.get(i); the whole list is replaced each time the spinners are rebuilt.
	 */
	public ArrayList<JSpinner> spinners;

	protected boolean initializing;

	protected SolutionPanel navPanel;

	private SpinnerNumberModel spinnerModel;

	public ValuesPanel(SolutionPanel mgr, TickPanel settingsSolverPanel) {
		super();
		this.navPanel = mgr;
		initializing = true;
		this.tickPanel = settingsSolverPanel;
		setBorder(BorderFactory.createTitledBorder(null, mgr.getFrame().getValuesTitle(),
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, getFont(),
				Color.blue));
		setLayout(new GridBagLayout());
		setBackground(Color.WHITE);
		buildSpinners();
		initializing = false;
	}

	public void buildSpinners() {
		GridBagConstraints cst = new GridBagConstraints();
		spinners = new ArrayList<JSpinner>();
		cst.gridx = 0;
		cst.gridy = 0;
		if (tickPanel.solverState != null) {
			for (int i = 0; i < tickPanel.solverState.links.size(); i++) {
				// The label is the first letter of the voice label followed by the link's own
				// index, for example "V" and 2 giving "V2:".
				JLabel jl = new JLabel(navPanel.getFrame().getVoiceLabel().substring(0, 1)
						+ tickPanel.solverState.links.get(i).index + ":");
				add(jl, cst);
				cst.gridx++;

				// Link position i also selects voice track i. If rangePerVoice lies outside
				// -1..(maxX−minX), SpinnerNumberModel throws; for minX 2 and maxX 10 the allowed
				// range is -1..8.
				JSpinner imputFrequence = new JSpinner(new SpinnerNumberModel(
						tickPanel.solverState.rangePerVoice, -1, tickPanel.solverState.sequencer.scoreModel.voices
								.getTrack(i).maxX
								- tickPanel.solverState.sequencer.scoreModel.voices.getTrack(i).minX, 1));
				NumberFormatter formatter = (NumberFormatter) ((JSpinner.DefaultEditor) imputFrequence
						.getEditor()).getTextField().getFormatter();
				formatter.setAllowsInvalid(false);
				imputFrequence.addChangeListener(this);
				imputFrequence.setBackground(Color.WHITE);
				add(imputFrequence, cst);
				cst.gridx++;
				// Each label–spinner pair takes two columns. With exactly 4 voices a row holds two
				// pairs (gridx 0–3); otherwise it holds three pairs (gridx 0–5).
				if (tickPanel.solverState.sequencer.scoreModel.voices.size() == 4 && cst.gridx == 4) {
					cst.gridx = 0;
					cst.gridy++;
				} else if (cst.gridx == 6) {
					cst.gridx = 0;
					cst.gridy++;
				}
				spinners.add(imputFrequence);
			}
		}
	}

	/**
	 * Recreates the spinners from the current links, each starting again at rangePerVoice.
	 * Listeners are attached after each model is built, so rebuilding fires no stateChanged.
	 */
	public void rebuild() {
		if (tickPanel.solverState == null)
			return;
		removeAll();
		buildSpinners();
	}

	@Override
	public void stateChanged(ChangeEvent se) {
		if (initializing)
			return;
		JSpinner imputFrequence = (JSpinner) se.getSource();
		for (JSpinner spinner : spinners) {
			if (imputFrequence == spinner) {
				// The spinner's position is found with indexOf and used both to choose the first
				// spinner and to pick the link.
				if (spinners.indexOf(spinner) == 0) {
					tickPanel.navPanel.getFrame().setTickValue((int) imputFrequence.getModel().getValue());
				}
				tickPanel.solverState.links.get(spinners.indexOf(spinner)).selectedTick = (int) imputFrequence
						.getModel().getValue();
				tickPanel.navPanel.accept(tickPanel.solverState.sequencer.getSequence());

				return;
			}
		}

	}

	@Override
	public void actionPerformed(ActionEvent evt) {

	}

	/**
	 * Only spinners whose range contains val are changed; val 5 skips a spinner limited to -1..3.
	 * A setValue that changes the value also fires stateChanged, which writes selectedTick as well
	 * and passes the sequence to navPanel.accept.
	 */
	public void setAllValues(int val) {
		for (JSpinner spinner : spinners) {
			// The field is reused as scratch for each spinner in turn.
			spinnerModel = (SpinnerNumberModel) spinner.getModel();
			if (val >= (Integer) spinnerModel.getMinimum()
					&& val <= (Integer) spinnerModel.getMaximum()) {
				spinner.getModel().setValue(val);
				tickPanel.solverState.links.get(spinners.indexOf(spinner)).selectedTick = val;
			}
		}

	}

	/**
	 * Returns -1 when idx is outside 0..spinners.size()−1.
	 */
	public int getValue(int idx) {
		if (idx >= 0 && idx < spinners.size()) {
			JSpinner sp = spinners.get(idx);
			return (int) sp.getModel().getValue();
		}

		return -1;

	}

}
