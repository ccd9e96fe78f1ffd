/*
 * Shows seven checkboxes labelled 0 to 6 and keeps each one in step with the matching slot of the
 * solver state's allowedInversions array on the shared TickPanel. The constructor builds the
 * boxes, and syncCheckBoxes then copies the array into them. After that, itemStateChanged copies
 * user clicks back into the array. The updating flag stays raised for the whole construction, so
 * the initial setSelected calls are not written back. A click only sets the flag: unlike the rules
 * panel, this class never calls resetSolver or commit.
 */
package jniz.i.c.b.settings;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import jniz.solver.panel.SolutionPanel;
import app.util.Nested;

@Nested
public class SolverIgnoredVoicesPanel extends JPanel implements ItemListener
{
	/** checkBoxes */
	protected JCheckBox voice0Check;
	/**
	 * Box N mirrors allowedInversions[N], and the seven fields cover indexes 0 to 6, so the array
	 * must hold at least seven entries.
	 */
	protected JCheckBox voice1Check;
	protected JCheckBox voice2Check;
	protected JCheckBox voice3Check;
	protected JCheckBox voice4Check;
	protected JCheckBox voice5Check;
	protected JCheckBox voice6Check;
	
	/** panel */
	protected SolutionPanel navPanel;
	
	/** checkbox actions update its solver state */
	protected TickPanel solverPanel;
	
	/** true while the checkBoxes are initialized */
	protected boolean updating;
	
	/**
	 * Both arguments must be non-null: the frame of navPanel supplies the border title, and
	 * settingsSolverPanel holds the solver state that the boxes read and write.
	 */
	public SolverIgnoredVoicesPanel(SolutionPanel navPanel, TickPanel settingsSolverPanel)
	{
		this.navPanel = navPanel;
		solverPanel = settingsSolverPanel;
		// Raised before any listener is attached, so the synchronization below does not echo the
		// array back into itself. It is cleared at the end of the constructor.
		updating = true;
		
		// border
		setBorder(BorderFactory.createTitledBorder(null, this.navPanel.getFrame().getAllowedInversionLabel(), TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION, getFont(), Color.blue));
		// Two rows of four cells, filled row by row: boxes 0 to 3 go on the first row and 4 to 6
		// on the second, leaving the last cell empty.
		setLayout(new GridLayout(2,4));
		setBackground(Color.WHITE);
		
		voice0Check = new JCheckBox("0");
		voice0Check.setMnemonic(KeyEvent.VK_T);
		voice0Check.addItemListener(this);
		voice0Check.setHorizontalTextPosition(SwingConstants.LEFT);
		voice0Check.setBackground(Color.WHITE);
		add(voice0Check);
		
		voice1Check = new JCheckBox("1");
		voice1Check.setMnemonic(KeyEvent.VK_F);
		voice1Check.addItemListener(this);
		voice1Check.setHorizontalTextPosition(SwingConstants.LEFT);
		voice1Check.setBackground(Color.WHITE);
		add(voice1Check);
		
		voice2Check = new JCheckBox("2");
		voice2Check.setMnemonic(KeyEvent.VK_S);
		voice2Check.addItemListener(this);
		voice2Check.setHorizontalTextPosition(SwingConstants.LEFT);
		voice2Check.setBackground(Color.WHITE);
		add(voice2Check);
		
		voice3Check = new JCheckBox("3");
		voice3Check.setMnemonic(KeyEvent.VK_S);
		voice3Check.addItemListener(this);
		voice3Check.setHorizontalTextPosition(SwingConstants.LEFT);
		voice3Check.setBackground(Color.WHITE);
		add(voice3Check);
		
		voice4Check = new JCheckBox("4");
		voice4Check.setMnemonic(KeyEvent.VK_S);
		voice4Check.addItemListener(this);
		voice4Check.setHorizontalTextPosition(SwingConstants.LEFT);
		voice4Check.setBackground(Color.WHITE);
		add(voice4Check);

		voice5Check = new JCheckBox("5");
		voice5Check.setMnemonic(KeyEvent.VK_S);
		voice5Check.addItemListener(this);
		voice5Check.setHorizontalTextPosition(SwingConstants.LEFT);
		voice5Check.setBackground(Color.WHITE);
		add(voice5Check);
				
		voice6Check = new JCheckBox("6");
		voice6Check.setMnemonic(KeyEvent.VK_S);
		voice6Check.addItemListener(this);
		voice6Check.setHorizontalTextPosition(SwingConstants.LEFT);
		voice6Check.setBackground(Color.WHITE);
		add(voice6Check);

		// restore from initial state and force synchronization
		syncCheckBoxes();
		
		// From here on, every change of a box reaches itemStateChanged, including changes made by
		// a later syncCheckBoxes call.
		updating = false;
	}
/* ----------------------------------------------------------------------------------- */
	
	/**
	*  Restore the checkBoxes from the solver state.
	*/
	public void syncCheckBoxes()
	{	
		// Without a solver state, the boxes keep their default unchecked state.
		if(solverPanel.solverState == null)
		{
			return;
		}
		
		// setSelected fires an item event only when the selection actually changes. Outside the
		// constructor, such an event writes the same value back into the array.
		if(solverPanel.solverState.allowedInversions[0])
		{
			voice0Check.setSelected(true);
		}
		else
		{
			voice0Check.setSelected(false);
		}
			
		if(solverPanel.solverState.allowedInversions[1])
		{
			voice1Check.setSelected(true);
		}
		else
		{
			voice1Check.setSelected(false);
		}
		
		if(solverPanel.solverState.allowedInversions[2])
		{
			voice2Check.setSelected(true);
		}
		else
		{
			voice2Check.setSelected(false);
		}
		
		if(solverPanel.solverState.allowedInversions[3])
		{
			voice3Check.setSelected(true);
		}
		else
		{
			voice3Check.setSelected(false);
		}
		
		if(solverPanel.solverState.allowedInversions[4])
		{
			voice4Check.setSelected(true);
		}
		else
		{
			voice4Check.setSelected(false);
		}
		
		if(solverPanel.solverState.allowedInversions[5])
		{
			voice5Check.setSelected(true);
		}
		else
		{
			voice5Check.setSelected(false);
		}
		
		if(solverPanel.solverState.allowedInversions[6])
		{
			voice6Check.setSelected(true);
		}
		else
		{
			voice6Check.setSelected(false);
		}
	}
	
	/**
	* Global listener for all checkboxes.
	* @implements ItemListener
	* @param item the source object 
	*/
	public void itemStateChanged(ItemEvent item)
	{		
		// Returns at once during construction. Otherwise the event source is compared by identity
		// against the seven boxes, and the matching slot takes the new state. For example,
		// unticking box 2 sets allowedInversions[2] to false. An event from any other component
		// has no effect.
		Object obj = null;
		
		// prevent updates loop
		if(updating)
		{
			return;
		}
		else
		{
			obj = item.getItemSelectable();
		}	
		// voice0Check
		if(obj == voice0Check)
		{
			// Any state other than DESELECTED, that is SELECTED, sets the slot to true.
			if (item.getStateChange() == ItemEvent.DESELECTED)
			{
				// deactivate
				solverPanel.solverState.allowedInversions[0] = false;
			}
			else
			{
				// activate
				solverPanel.solverState.allowedInversions[0] = true;
			}
		}
		// voice1Check
		else if(obj == voice1Check)
		{
			if (item.getStateChange() == ItemEvent.DESELECTED)
			{
				// deactivate
				solverPanel.solverState.allowedInversions[1] = false;
			}
			else
			{
				// activate
				solverPanel.solverState.allowedInversions[1] = true;
			}
		}
		// voice2Check
		else if(obj == voice2Check)
		{
			if (item.getStateChange() == ItemEvent.DESELECTED)
			{
				// deactivate
				solverPanel.solverState.allowedInversions[2] = false;
			}
			else
			{
				// activate
				solverPanel.solverState.allowedInversions[2] = true;
			}
		}
		// voice3Check
		else if(obj == voice3Check)
		{
			if (item.getStateChange() == ItemEvent.DESELECTED)
			{
				// deactivate
				solverPanel.solverState.allowedInversions[3] = false;
			}
			else
			{
				// activate
				solverPanel.solverState.allowedInversions[3] = true;
			}
		}
		// voice4Check
		else if(obj == voice4Check)
		{
			if (item.getStateChange() == ItemEvent.DESELECTED)
			{
				// deactivate
				solverPanel.solverState.allowedInversions[4] = false;
			}
			else
			{
				// activate
				solverPanel.solverState.allowedInversions[4] = true;
			}
		}
		// voice5Check
		else if(obj == voice5Check)
		{
			if (item.getStateChange() == ItemEvent.DESELECTED)
			{
				// deactivate
				solverPanel.solverState.allowedInversions[5] = false;
			}
			else
			{
				// activate
				solverPanel.solverState.allowedInversions[5] = true;
			}
		}
		// voice6Check
		else if(obj == voice6Check)
		{
			if (item.getStateChange() == ItemEvent.DESELECTED)
			{
				// deactivate
				solverPanel.solverState.allowedInversions[6] = false;
			}
			else
			{
				// activate
				solverPanel.solverState.allowedInversions[6] = true;
			}
		}
	}

}
