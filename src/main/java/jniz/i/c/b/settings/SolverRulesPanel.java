/*
 * Builds the panel that edits the chord complexity rules of one tick. Six checkboxes, labelled
 * with interval names from the score's IntervalSettings, mirror sectionFlags[0] to [5] of the
 * TickPanel's solver state, and a combo box chooses fixedLevel. The constructor reads the state
 * into the controls while updating is raised, so nothing is written back. After that, each
 * checkbox click sets its flag and, except for the sound box, resets the solver before committing.
 * A combo choice resets the solver and then stores the new level.
 */
package jniz.i.c.b.settings;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import jniz.config.Loggable;
import app.interval.IntervalSettings;
import jniz.solver.panel.SolutionPanel;
import app.util.Nested;

@Nested
public class SolverRulesPanel extends JPanel implements ActionListener, ItemListener, Loggable
{	
	/**
	 * Source of the interval names used as labels for both the checkboxes and the combo entries.
	 */
	protected IntervalSettings settings;
	
	/** complexity checkBoxes */
	protected JCheckBox unknownCheck;
	/**
	 * Box to flag mapping: unknownCheck 0 (3rd), addTickCheck 1 (5th), removeTickCheck 2 (7th),
	 * soundCheck 3 (9th), nextCheck 4 (11th), previousCheck 5 (13th).
	 */
	protected JCheckBox addTickCheck;
	protected JCheckBox removeTickCheck;
	protected JCheckBox soundCheck;
	protected JCheckBox nextCheck;
	protected JCheckBox previousCheck;
	/**
	 * The entry index minus one gives fixedLevel, so the entries map to levels -1 to 6.
	 */
	protected JComboBox<String> rootCombo;
	
	/** checkbox actions update its solver state */
	protected TickPanel settingsSolverPanel;
	
	/** panel */
	protected SolutionPanel navPanel;
	
	/** true while the checkBoxes are initialized */
	protected boolean updating;
				
	public SolverRulesPanel(SolutionPanel navPanel, TickPanel settingsSolverPanel)
	{
		this.navPanel = navPanel;
		this.settingsSolverPanel = settingsSolverPanel;
		// Dereferences solverState directly, so this constructor requires a non-null solver state
		// at this point.
		settings = this.settingsSolverPanel.solverState.sequencer.scoreModel.intervals.intervalList;

		// Kept true until the end, so neither the checkbox sync nor the combo restore below
		// triggers resetSolver or commit.
		updating = true;
		
		// border
		setBorder(BorderFactory.createTitledBorder(null, this.navPanel.getFrame().getRequiredComplexityLabel(), TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION, getFont(), Color.blue));
		setLayout(new GridBagLayout());
		// One constraints object is reused and only gridx and gridy change. This places the six
		// boxes in columns 0 to 3 of row 0 and columns 0 to 1 of row 1, with the combo at column 2
		// of row 1.
		GridBagConstraints GBC = new GridBagConstraints();
		setBackground(Color.WHITE);
		
		unknownCheck = new JCheckBox(settings.getInterval_3rd());
		unknownCheck.setMnemonic(KeyEvent.VK_T);
		unknownCheck.addItemListener(this);
		unknownCheck.setBackground(Color.WHITE);
		GBC.gridx = 0;
		GBC.gridy = 0;
		add(unknownCheck, GBC);
		
		addTickCheck = new JCheckBox(settings.getInterval_5th());
		addTickCheck.setMnemonic(KeyEvent.VK_F);
		addTickCheck.addItemListener(this);
		addTickCheck.setBackground(Color.WHITE);
		GBC.gridx = 1;
		GBC.gridy = 0;
		add(addTickCheck, GBC);

		removeTickCheck = new JCheckBox(settings.getInterval_7th());
		removeTickCheck.setMnemonic(KeyEvent.VK_S);
		removeTickCheck.addItemListener(this);
		removeTickCheck.setBackground(Color.WHITE);
		GBC.gridx = 2;
		GBC.gridy = 0;
		add(removeTickCheck, GBC);
		
		soundCheck = new JCheckBox(settings.getInterval_9th());
		soundCheck.setMnemonic(KeyEvent.VK_S);
		soundCheck.addItemListener(this);
		soundCheck.setBackground(Color.WHITE);
		GBC.gridx = 3;
		GBC.gridy = 0;
		add(soundCheck, GBC);

		nextCheck = new JCheckBox(settings.getInterval_11th());
		nextCheck.setMnemonic(KeyEvent.VK_S);
		nextCheck.addItemListener(this);
		nextCheck.setBackground(Color.WHITE);
		GBC.gridx = 0;
		GBC.gridy = 1;
		add(nextCheck, GBC);
		
		previousCheck = new JCheckBox(settings.getInterval_13th());
		previousCheck.setMnemonic(KeyEvent.VK_S);
		previousCheck.addItemListener(this);
		previousCheck.setBackground(Color.WHITE);
		GBC.gridx = 1;
		GBC.gridy = 1;
		add(previousCheck, GBC);
		// restore from initial state and force synchronization
		syncCheckBoxes();
		
		// required root combo
    	Vector<String> roots = new Vector<String>();
		// no root restriction
    	roots.add("-");
		// Entries after the leading "-": index 1 is the minimal root, and indexes 2 to 7 are the
		// 3rd to the 13th.
		roots.add(settings.getInterval_root_minimal());
		roots.add(settings.getInterval_3rd());
		roots.add(settings.getInterval_5th());
		roots.add(settings.getInterval_7th());
		roots.add(settings.getInterval_9th());
		roots.add(settings.getInterval_11th());
		roots.add(settings.getInterval_13th());
		
	  	rootCombo = new JComboBox<String>(roots);
	  	// The listener is attached before the restore below, which can fire an action event;
	  	// updating keeps that event from resetting the solver.
	  	rootCombo.addActionListener(this);
	  	// restore from initial state
			if(this.settingsSolverPanel.solverState != null)
			{
				// Maps the stored level back to an entry: for example, fixedLevel 1 selects index
				// 2, the 3rd. A level outside -1 to 6 is out of range for setSelectedIndex.
				// Without a state, the combo keeps its first entry, "-".
				rootCombo.setSelectedIndex(this.settingsSolverPanel.solverState.fixedLevel+1);
			}
	  	GBC.gridx = 2;
		GBC.gridy = 1;
	  	add(rootCombo,GBC);
				
		updating = false;
	}
	
/* ---------------------------------------------------------------------------------------------- */
		
	/**
	*  Restore the checkBoxes from the solver state.
	*/	
	public void syncCheckBoxes()
	{
		// Returns with all boxes left unchecked when no state exists yet.
		if(settingsSolverPanel.solverState == null)
		{
			return;
		}
		
		// Only selection changes fire item events. So a call after construction triggers
		// itemStateChanged for each box whose value differs, which writes the same flag back and,
		// for every box but the sound box, resets the solver and commits.
		if(settingsSolverPanel.solverState.sectionFlags[0])
		{
			unknownCheck.setSelected(true);
		}
		else
		{
			unknownCheck.setSelected(false);
		}
		
		if(settingsSolverPanel.solverState.sectionFlags[1])
		{
			addTickCheck.setSelected(true);
		}
		else
		{
			addTickCheck.setSelected(false);
		}
		
		if(settingsSolverPanel.solverState.sectionFlags[2])
		{
			removeTickCheck.setSelected(true);
		}
		else
		{
			removeTickCheck.setSelected(false);
		}
		
		if(settingsSolverPanel.solverState.sectionFlags[3])
		{
			soundCheck.setSelected(true);
		}
		else
		{
			soundCheck.setSelected(false);
		}
		
		if(settingsSolverPanel.solverState.sectionFlags[4])
		{
			nextCheck.setSelected(true);
		}
		else
		{
			nextCheck.setSelected(false);
		}
		
		if(settingsSolverPanel.solverState.sectionFlags[5])
		{
			previousCheck.setSelected(true);
		}
		else
		{
			previousCheck.setSelected(false);
		}
	}
	
/* ---------------------------------------------------------------------------------------------- */
		
	/**
	* Global listener for all checkboxes.
	*  
	*  @implements ItemListener
	*	@param item the source object 
	*/
	public void itemStateChanged(ItemEvent item)
	{		
		if(updating)
		{
			return;
		}
		
		// The source is matched by identity; an event from any other component changes nothing.
		Object obj = item.getItemSelectable();
		// unknown
		if(obj == unknownCheck)
		{
			if (item.getStateChange() == ItemEvent.DESELECTED)
			{
				// deactivate
				settingsSolverPanel.solverState.sectionFlags[0] = false;
				// For every rule box except sound, ticking and unticking alike reset the solver
				// first and then commit, in that order.
				settingsSolverPanel.resetSolver();
				settingsSolverPanel.commit();
			}
			else
			{
				// activate
				settingsSolverPanel.solverState.sectionFlags[0] = true;
				settingsSolverPanel.resetSolver();
				settingsSolverPanel.commit();
			}
		}
		// addTickCheck
		else if(obj == addTickCheck)
		{
			if (item.getStateChange() == ItemEvent.DESELECTED)
			{
				// deactivate
				settingsSolverPanel.solverState.sectionFlags[1] = false;
				settingsSolverPanel.resetSolver();
				settingsSolverPanel.commit();
			}
			else
			{
				// activate
				settingsSolverPanel.solverState.sectionFlags[1] = true;
				settingsSolverPanel.resetSolver();
				settingsSolverPanel.commit();
			}
		}
		// remove
		else if(obj == removeTickCheck)
		{
			if (item.getStateChange() == ItemEvent.DESELECTED)
			{
				// deactivate
				settingsSolverPanel.solverState.sectionFlags[2] = false;
				settingsSolverPanel.resetSolver();
				settingsSolverPanel.commit();
			}
			else
			{
				// activate
				settingsSolverPanel.solverState.sectionFlags[2] = true;
				settingsSolverPanel.resetSolver();
				settingsSolverPanel.commit();
			}
		}
		// soundCheck, the solver is not reset
		else if(obj == soundCheck)
		{
			if (item.getStateChange() == ItemEvent.DESELECTED)
			{
				// deactivate
				settingsSolverPanel.solverState.sectionFlags[3] = false;
				settingsSolverPanel.commit();
			}
			else
			{
				// activate
				settingsSolverPanel.solverState.sectionFlags[3] = true;
				settingsSolverPanel.commit();
			}
		}
		// nextCheck
		else if(obj == nextCheck)
		{
			if (item.getStateChange() == ItemEvent.DESELECTED)
			{
				// deactivate
				settingsSolverPanel.solverState.sectionFlags[4] = false;
				settingsSolverPanel.resetSolver();
				settingsSolverPanel.commit();
			}
			else
			{
				// activate
				settingsSolverPanel.solverState.sectionFlags[4] = true;
				settingsSolverPanel.resetSolver();
				settingsSolverPanel.commit();
			}
		}
		// previousCheck
		else if(obj == previousCheck)
		{
			if (item.getStateChange() == ItemEvent.DESELECTED)
			{
				// deactivate
				settingsSolverPanel.solverState.sectionFlags[5] = false;
				settingsSolverPanel.resetSolver();
				settingsSolverPanel.commit();
			}
			else
			{
				// activate
				settingsSolverPanel.solverState.sectionFlags[5] = true;
				settingsSolverPanel.resetSolver();
				settingsSolverPanel.commit();
			}
		}
	}

/* ---------------------------------------------------------------------------------------------- */
	
	/**
	* Global listener for rootCombo
	*  
	*  @implements ActionListener
	*	@param e the source object 
	*/
	public void actionPerformed(ActionEvent e)
	{
		if(updating)
		{
			return;
		}
			
		Object obj = e.getSource();
		
		// rootCombo
		if(obj == rootCombo)
		{
			// The solver is reset before the new level is stored, and no commit follows, unlike in
			// the checkbox handlers. Choosing the 5th, index 3, sets fixedLevel to 2; choosing "-"
			// sets it to -1.
			settingsSolverPanel.resetSolver();
			settingsSolverPanel.solverState.fixedLevel = rootCombo.getSelectedIndex()-1;
		}
	}
	
}
