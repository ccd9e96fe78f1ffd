package control;

import jniz.config.Loggable;
import app.util.Nested;
import app.ware.Model;

/**
 * a controller part holding an enabled state
 */
@Nested
public class ControllerPart implements Loggable {
	/**
	 * the Model reference
	 */
	Model model;
	/**
	 * the MainController reference
	 */
	protected MainController controller;

	/**
	 * the state of the controller
	 */
	public boolean intervalsPanelShown;

	/**
	 * creates a new ControllerPart instance
	 */
	public ControllerPart (MainController controller)
	{
		this.controller = controller;
		model = controller.model;
		// Starts disabled; nothing in this class changes the state.
		intervalsPanelShown = false;
	}
}
