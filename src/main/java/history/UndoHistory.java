package history;

import java.util.ArrayList;

import jniz.Launcher;
import jniz.config.Loggable;
import jniz.score.xml.Score;
import app.rules.RuleBase;
import app.util.SettingsField;
import app.ware.Model;

/**
 * reproduces the undo and redo functions on measures and notes
 *
 */
public class UndoHistory extends RuleBase implements Loggable {

	/**
	 * the number of states that can be saved
	 */
	@SettingsField
	private String max_states = "5";
	/**
	 * the saved states
	 */
	public ArrayList<Score> states;
	/**
	 * the application launcher
	 */
	protected Launcher launcher;
	/**
	 * Number of states up to and including the applied one, so the applied state is
	 * states[currentState - 1].
	 */
	private int currentState;
	/**
	 * the last size of the ArrayList "states"
	 */
	protected int lastSize;
	/**
	 * a flag to indicate if the view must be rebuilt
	 */
	protected Boolean rebuildFlag;

	/**
	 * creates a new UndoHistory dedicated to the specified Model
	 */
	public UndoHistory (Model model, Launcher launcher) {
		super (model);
		this.launcher = launcher;
		states = new ArrayList<> ();
		currentState = 0;
		// the number of states chosen in the settings window
		if (launcher.config.get("max_states") != null)
			max_states = (String) launcher.config.get("max_states");
	}

	/**
	 * saves a new state
	 */
	public void push (boolean rebuildView) {
		// When full, the oldest state is dropped and the index shifts down with it.
		if (currentState == getMaxStates ()) {
			states.remove (0);
			currentState--;
		}
		else {
			lastSize = states.size ();
			// Discards the states after the applied one; a new push ends redo.
			for (int i = currentState; i < lastSize; i++) {
				states.remove (states.size () - 1);
			}
		}
		states.add (new Score (f));
		states.get (states.size () - 1).rebuilt = rebuildView;
		currentState++;
		f.launcher.window.mainFrame.mainPanel.topPanel.rightPanel.getUndoRedoBar ().updateButtons ();
	}

	/**
	 * forgets all the saved states and saves the current one as the first
	 */
	public void reset (boolean rebuildView) {
		states.clear ();
		currentState = 0;
		push (rebuildView);
	}

	/**
	 * sets the model state to the previous one, as long as the first save is not reached
	 */
	public void undo () {
		// Stops at 1, so the first saved state is never undone.
		if (currentState > 1) {
			currentState--;
			rebuildFlag = false;
			// Rebuilds the view if either the state being left or the one being applied asked for
			// it.
			if (states.get (currentState - 1).rebuilt || states.get (currentState).rebuilt) {
				rebuildFlag = true;
			}
			states.get (currentState - 1).applyTo (f, rebuildFlag);
			f.launcher.window.mainFrame.mainPanel.topPanel.rightPanel.getUndoRedoBar ().updateButtons ();
		}
	}

	/**
	 * sets the model state to the next one, as long as the last save is not reached
	 */
	public void redo () {
		if (currentState < states.size ()) {
			currentState++;
			rebuildFlag = false;
			// currentState - 2 is the state being left.
			if (states.get (currentState - 1).rebuilt || states.get (currentState - 2).rebuilt) {
				rebuildFlag = true;
			}
			states.get (currentState - 1).applyTo (f, rebuildFlag);
			f.launcher.window.mainFrame.mainPanel.topPanel.rightPanel.getUndoRedoBar ().updateButtons ();
		}
	}

	public int getMaxStates()
	{
		// Integer.valueOf throws NumberFormatException if the setting is not a whole number.
		return Integer.valueOf(max_states);
	}

	public void setMaxStates (String max_states)
	{
		this.max_states = max_states;
	}

	public int getCurrentState () {
		return currentState;
	}

}
