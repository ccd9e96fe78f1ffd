/*
 * Shows one check-box per voice of the score model plus an invert button, and keeps the boxes in
 * step with the tick context's voiceEnabled list. The constructor lays the boxes out three to a
 * row and then copies voiceEnabled into them. Clicking a box writes the box states into
 * voiceEnabled and calls the tick panel's rebuild, which refreshes every sibling panel, including
 * this one through updateBoxes. The invert button flips the voices that may change. A voice whose
 * note at this tick is not the same object as its startItem cannot be switched off, and its box is
 * forced back to selected.
 */
package jniz.i.c.b.settings;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import jniz.config.Loggable;
import jniz.solver.panel.SolutionPanel;
import error.ScoreItem;
import app.util.Nested;

/**
 * The ChoiceCheckboxPanel offers one check-box per voice of the tick to enable or disable it, and a button that inverts
 * all of them
 */
@Nested
public class ChoiceCheckboxPanel extends JPanel implements ActionListener, Loggable {

	/**
	 * The owning composite; its solverState is the shared tick context that this panel reads and
	 * writes.
	 */
	protected TickPanel tickPanel;

	/**
	 * Box i stands for voice i, in the same order as voiceEnabled and the tick's notes list.
	 */
	protected ArrayList<JCheckBox> checkBoxes;

	/**
	 * Box states captured before navPanel.syncSolutions() runs and written into voiceEnabled after
	 * it, so the clicked states are what voiceEnabled ends up holding.
	 */
	protected ArrayList<Boolean> pendingStates;

	protected JButton inverseButton;

	/**
	 * True only while the constructor runs, so actionPerformed ignores any event fired during
	 * setup.
	 */
	protected boolean initializing;

	protected SolutionPanel navPanel;

	public ChoiceCheckboxPanel(SolutionPanel mgr, TickPanel settingsSolverPanel) {
		super();
		this.navPanel = mgr;
		initializing = true;
		this.tickPanel = settingsSolverPanel;

		setBorder(BorderFactory.createTitledBorder(null, mgr.getFrame().getChoicesTitle(),
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, getFont(),
				Color.blue));
		setLayout(new GridBagLayout());
		GridBagConstraints cst = new GridBagConstraints();
		setBackground(Color.WHITE);
		checkBoxes = new ArrayList<JCheckBox>();
		cst.gridx = 0;
		cst.gridy = 0;
		// With no tick context, no voice boxes are made and only the invert button is added.
		if (tickPanel.solverState != null) {
			for (int i = 0; i < tickPanel.solverState.sequencer.scoreModel.voices.size(); i++) {
				JCheckBox nextBox = new JCheckBox(navPanel.getFrame().getVoiceLabel() + " " + i);
				nextBox.addActionListener(this);
				nextBox.setHorizontalTextPosition(SwingConstants.LEFT);
				nextBox.setBackground(Color.WHITE);
				add(nextBox, cst);
				cst.gridx++;
				// Wraps after three columns. With 4 voices, boxes 0–2 fill row 0 and box 3 sits at
				// (0,1), so cst ends at (1,1), the cell the invert button takes.
				if (cst.gridx == 3) {
					cst.gridx = 0;
					cst.gridy++;
				}
				checkBoxes.add(nextBox);
			}
		}
		updateBoxes();
		inverseButton = new JButton(navPanel.getFrame().getInverseText());
		inverseButton.setMnemonic(KeyEvent.VK_R);
		inverseButton.addActionListener(this);
		inverseButton.setHorizontalTextPosition(SwingConstants.LEFT);
		inverseButton.setBackground(Color.WHITE);
		add(inverseButton, cst);
		initializing = false;
	}

	/**
	 * Updates the checkboxes states
	 */
	public void updateBoxes() {
		if (tickPanel.solverState == null)
			return;
		// Box i is looked up for each entry of voiceEnabled, so the list is expected to have no
		// more entries than there are boxes.
		for (int i = 0; i < tickPanel.solverState.voiceEnabled.size(); i++) {
			if (tickPanel.solverState.voiceEnabled.get(i) == true)
				checkBoxes.get(i).setSelected(true);
			else
				checkBoxes.get(i).setSelected(false);
		}
	}

	/**
	 * Listener of the voice check-boxes and the inverse button; a voice whose item is not its start item stays selected
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		if (initializing)
			return;
		Object cb = evt.getSource();

		for (int i = 0; i < checkBoxes.size(); i++) {
			// The clicked box is found by identity, and its position gives the voice index.
			if (cb == checkBoxes.get(i)) {
				// The voice is editable only when its note at this tick is the very object stored
				// as its own startItem.
				if (tickPanel.solverState.getTickData().getNotes().get(i) == ((ScoreItem) tickPanel.solverState
						.getTickData().getNotes().get(i)).startItem) {
					pendingStates = new ArrayList<Boolean>();
					for (JCheckBox jcb : checkBoxes) {
						pendingStates.add(jcb.isSelected());
					}
					navPanel.syncSolutions();
					for (int k = 0; k < pendingStates.size(); k++) {
						tickPanel.solverState.voiceEnabled.set(k, pendingStates.get(k));
					}
					if (checkBoxes.get(i).isSelected())
						tickPanel.solverState.voiceEnabled.set(i, true);
					else
						tickPanel.solverState.voiceEnabled.set(i, false);

					// rebuild finishes the tick, refreshes all sub-panels and passes the new
					// sequence to the navigation panel.
					tickPanel.rebuild();
					return;
				}
				// The click is undone for a voice that cannot change. setSelected does not fire an
				// ActionEvent, so this does not re-enter the listener.
				checkBoxes.get(i).setSelected(true);
				return;
			}
		}

		// Each enabled flag is set to the opposite of its box's current state. The boxes
		// themselves are refreshed later, when rebuild calls updateBoxes.
		if (cb == inverseButton) {
			navPanel.syncSolutions();

			for (int i = 0; i < checkBoxes.size(); i++) {
				if (tickPanel.solverState.getTickData().getNotes().get(i) == ((ScoreItem) tickPanel.solverState
						.getTickData().getNotes().get(i)).startItem) {
					if (checkBoxes.get(i).isSelected())
						tickPanel.solverState.voiceEnabled.set(i, false);
					else
						tickPanel.solverState.voiceEnabled.set(i, true);
				} else {
					// A voice that cannot change keeps its voiceEnabled entry, and its box is
					// forced back to selected.
					checkBoxes.get(i).setSelected(true);
				}
			}

			tickPanel.rebuild();
			return;

		}

	}

}
