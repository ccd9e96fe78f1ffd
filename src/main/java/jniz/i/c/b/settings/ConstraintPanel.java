/*
 * Edits four settings of the tick context: a comparison mode ("<=", "==", ">="), a match count
 * from 0 to the number of voices, a dirty flag, and a cursor from 0 to 100. A lock check-box
 * drives the frame's lock instead of the context. Each listener writes its control's value
 * straight into solverPanel.solverState (or the frame) without rebuilding anything. Both combo
 * boxes store the selected index: compareMode 0, 1, 2 stands for "<=", "==", ">=", and for
 * matchCount the index equals the count because the items start at 0. TickPanel calls
 * updateCountBox to refill the count list when it refreshes its fields.
 */
package jniz.i.c.b.settings;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.NumberFormatter;

import jniz.solver.panel.SolutionPanel;
import app.util.Nested;

/** The constraint panel sets the tick's match count, comparison mode, option flags and cursor */
@Nested
public class ConstraintPanel extends JPanel implements ActionListener, ItemListener, ChangeListener {

	protected JComboBox<Integer> countBox;

	protected JComboBox<String> relationBox;

	/**
	 * optionFBox mirrors solverState.dirty. optionGBox starts from solverState.locked but
	 * afterwards toggles the frame's lock.
	 */
	protected JCheckBox optionCBox, optionFBox, optionGBox;

	protected JSpinner maxSpinner;

	/**
	 * Cleared after the two combo boxes are built. The check-boxes and the spinner get their
	 * initial values before their listeners are attached, so setup never reaches the listeners.
	 */
	protected boolean initializing;

	protected SolutionPanel navPanel;

	protected TickPanel solverPanel;

	public ConstraintPanel(SolutionPanel mgr, TickPanel settingsSolverPanel) {
		super();
		this.navPanel = mgr;

		this.solverPanel = settingsSolverPanel;
		initializing = true;
		setBorder(BorderFactory.createTitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, getFont(), Color.blue));
		setLayout(new GridBagLayout());

		GridBagConstraints cst = new GridBagConstraints();
		setBackground(Color.WHITE);
		Vector<String> rel = new Vector<String>();
		rel.add("<=");
		rel.add("==");
		rel.add(">=");

		relationBox = new JComboBox<String>(rel);
		// compareMode is used as an index and must lie in 0..2.
		if (solverPanel.solverState != null)
			relationBox.setSelectedIndex(solverPanel.solverState.compareMode);

		// The listener is attached after the initial selection, so restoring the saved mode does
		// not write it back.
		relationBox.addActionListener(this);
		relationBox.setToolTipText(mgr.getFrame().getCountTip());
		cst.fill = GridBagConstraints.HORIZONTAL;
		cst.gridx = 0;
		cst.gridy = 0;
		cst.gridwidth = 3;
		add(relationBox, cst);

		Vector<Integer> nb = new Vector<Integer>();
		// The list runs from 0 to the voice count inclusive; 4 voices give the five entries
		// 0,1,2,3,4.
		for (int i = 0; i <= solverPanel.solverState.processor.getNbrVoices(); i++) {
			nb.add(i);
		}

		countBox = new JComboBox<Integer>(nb);

		if (solverPanel.solverState != null)
			countBox.setSelectedIndex(solverPanel.solverState.matchCount);

		countBox.addActionListener(this);
		countBox.setToolTipText(mgr.getFrame().getCountTip());
		cst.fill = GridBagConstraints.HORIZONTAL;
		cst.gridx = 0;
		cst.gridy = 1;
		cst.gridwidth = 3;
		add(countBox, cst);

		initializing = false;

		optionFBox = new JCheckBox();
		optionFBox.setToolTipText(mgr.getFrame().getDirtyTip());
		optionFBox.setHorizontalTextPosition(SwingConstants.CENTER);
		optionFBox.setBackground(Color.WHITE);

		if (solverPanel.solverState != null)
			optionFBox.setSelected(solverPanel.solverState.dirty);

		optionFBox.addItemListener(this);
		cst.fill = GridBagConstraints.HORIZONTAL;
		cst.weightx = 0.5;
		cst.gridwidth = 1;
		cst.gridx = 0;
		cst.gridy = 2;
		add(optionFBox, cst);

		optionGBox = new JCheckBox();
		optionGBox.setToolTipText(mgr.getFrame().getLockTip());
		optionGBox.setHorizontalTextPosition(SwingConstants.CENTER);
		optionGBox.setBackground(Color.WHITE);
		if (solverPanel.solverState != null)
			optionGBox.setSelected(solverPanel.solverState.locked);
		optionGBox.addItemListener(this);
		cst.fill = GridBagConstraints.HORIZONTAL;
		cst.weightx = 0.5;
		cst.gridx = 1;
		cst.gridy = 2;
		add(optionGBox, cst);

		// SpinnerNumberModel throws IllegalArgumentException if cursor lies outside 0..100.
		maxSpinner = new JSpinner(new SpinnerNumberModel(solverPanel.solverState.cursor, 0, 100, 1));

		maxSpinner.setToolTipText(mgr.getFrame().getCursorTip());
		NumberFormatter formatter = (NumberFormatter) ((JSpinner.DefaultEditor) maxSpinner.getEditor())
				.getTextField().getFormatter();
		// Typed text that does not form a valid value in the spinner's range is refused as it is
		// typed, rather than rejected on commit.
		formatter.setAllowsInvalid(false);
		maxSpinner.addChangeListener(this);

		cst.fill = GridBagConstraints.HORIZONTAL;
		cst.weightx = 0.5;
		cst.gridx = 2;
		cst.gridy = 2;
		add(maxSpinner, cst);
	}

	/**
	 * Refills the count list after a rebuild and moves the selection back to 0. Because
	 * initializing is false here, the action events fired by these calls reach actionPerformed,
	 * which writes the selected index into matchCount.
	 */
	public void updateCountBox() {
		if (countBox != null) {
			countBox.removeAllItems();
			for (int i = 0; i <= solverPanel.solverState.processor.getNbrVoices(); i++) {
				countBox.addItem(i);
			}
			countBox.setSelectedIndex(0);
			countBox.repaint();
		}

	}

	/**
	 * Listener for ComboBoxes
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		if (initializing)
			return;
		Object cb = evt.getSource();
		if (cb == countBox) {
			// The index is stored as the count, which holds because item i is the number i.
			solverPanel.solverState.matchCount = countBox.getSelectedIndex();
		}

		if (cb == relationBox) {
			solverPanel.solverState.compareMode = relationBox.getSelectedIndex();
		}

	}

	/**
	 * Listener for CheckBoxes
	 */
	@Override
	public void itemStateChanged(ItemEvent evt) {
		if (initializing)
			return;
		Object cb = evt.getItemSelectable();
		if (cb == optionCBox) {
			if (evt.getStateChange() == ItemEvent.DESELECTED) {
				solverPanel.solverState.finished = false;
			} else {
				solverPanel.solverState.finished = true;
			}
			return;
		}

		if (cb == optionFBox) {
			if (evt.getStateChange() == ItemEvent.DESELECTED) {
				solverPanel.solverState.dirty = false;
			} else {
				solverPanel.solverState.dirty = true;
			}
			return;
		}

		if (cb == optionGBox) {
			if (evt.getStateChange() == ItemEvent.DESELECTED) {
				// This sets the frame's lock, not solverState.locked, even though the box's
				// initial state was read from solverState.locked.
				navPanel.getFrame().setLocked(false);
			} else {
				navPanel.getFrame().setLocked(true);
			}
			return;
		}

	}

	@Override
	public void stateChanged(ChangeEvent evt) {
		JSpinner imputFrequence = (JSpinner) evt.getSource();
		if (imputFrequence == maxSpinner) {
			// Unboxes the Integer held by the model; it is always whole because the model's step
			// is 1.
			solverPanel.solverState.cursor = (int) imputFrequence.getModel().getValue();
		}

	}

	/**
	 * Changing this box's selection from outside fires itemStateChanged, which calls setLocked on
	 * the frame.
	 */
	public JCheckBox getLockBox() {
		return optionGBox;
	}

}
