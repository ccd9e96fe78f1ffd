package jniz.i.c.b.settings;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import jniz.config.Loggable;
import jniz.solver.panel.SolutionPanel;
import jniz.search.TickContext;
import app.util.Nested;

/**
 * The TickPanel is a composite of all panels involved in the editing of a single tick: flags, labels, choices, values and
 * constraints
 */
@Nested
public class TickPanel extends JPanel implements Loggable {

	/**
	 * The solver state of the tick
	 */
	public TickContext solverState;

	protected int tickIndex;

	public TickFlagsPanel flagsPanel;

	protected SolverRulesPanel labelsPanel;

	protected SolverIgnoredVoicesPanel optionsPanel;

	protected ChoiceCheckboxPanel choicesPanel;

	protected ValuesPanel valuesPanel;

	protected ConstraintPanel constraintPanel;

	protected int panelIndex;

	protected SolutionPanel navPanel;

	public TickPanel(SolutionPanel solutionPanel, int index, int tick,
			TickContext state) {
		this.navPanel = solutionPanel;
		// solverState must be set, and not null, before the sub-panels are built, because their
		// constructors read it through this panel without checking it.
		this.solverState = state;
		this.panelIndex = index;
		this.tickIndex = tick;
		setBackground(Color.WHITE);
		setBorder(BorderFactory.createTitledBorder(null, solutionPanel.getFrame().getTickTitle()
				+ ": " + tick, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
				getFont(), Color.blue));

		flagsPanel = new TickFlagsPanel(solutionPanel, this, tick);
		add(flagsPanel);

		labelsPanel = new SolverRulesPanel(solutionPanel, this);

		add(labelsPanel);

		optionsPanel = new SolverIgnoredVoicesPanel(solutionPanel, this);

		add(optionsPanel);

		choicesPanel = new ChoiceCheckboxPanel(solutionPanel, this);

		add(choicesPanel);

		valuesPanel = new ValuesPanel(solutionPanel, this);
		add(valuesPanel);

		constraintPanel = new ConstraintPanel(solutionPanel, this);
		add(constraintPanel);

	}

	/**
	 * Rebuilds the processor data, updates all fields, hands the sequence to the navigation panel, clears the status and
	 * repaints
	 */
	public void rebuild() {
		// The processor is rebuilt first so that updateFields, including the count list's
		// maxCount, reads the new data. The sequence is handed over after that.
		solverState.processor.finishTick();
		updateFields();
		navPanel.accept(solverState.sequencer.getSequence());
		navPanel.getFrame().setBackgroundAndTip("", Color.white);
		repaint();
	}

	/**
	 * Shortcut to update all fields of the panel
	 */
	public void updateFields() {
		// Only states and values are synced here; the flag box labels are not refreshed.
		flagsPanel.updateBoxes();
		labelsPanel.syncCheckBoxes();
		choicesPanel.updateBoxes();
		valuesPanel.rebuild();
		optionsPanel.syncCheckBoxes();
		constraintPanel.updateCountBox();
	}

	/**
	 * Commits the processor data and updates the options panel
	 */
	public void commit() {
		solverState.processor.commit();
		optionsPanel.syncCheckBoxes();
		repaint();
	}

	/**
	 * Drops the applied solution and the found ones, since they no longer match the changed settings
	 */
	public void resetSolver() {
		navPanel.reset();
	}

	/**
	 * Accessor for the TickContext references
	 * 
	 * @return the <code>TickContext</code> instance
	 */
	public TickContext getSolverState() {
		return solverState;
	}

	/**
	 * Sub-component accessor
	 * 
	 * @return the <code>ConstraintPanel</code> sub-panel
	 */
	public ConstraintPanel getConstraintPanel() {
		return constraintPanel;
	}

	/**
	 * Sub-component accessor
	 * 
	 * @return the <code>ValuesPanel</code> sub-panel
	 */
	public ValuesPanel getValuesPanel() {
		return valuesPanel;
	}

}
