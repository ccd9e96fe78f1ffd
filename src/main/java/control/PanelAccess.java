package control;

import app.util.Nested;
import app.ware.Model;
import app.accidental.Accidental;

@Nested
public class PanelAccess
{
	Model model;
	protected MainController controller;

	public PanelAccess (MainController controller)
	{
		this.controller = controller;
		model = controller.model;
	}

	public Accidental currentAccidental()
	{
		// Read at each call, so window must be set beforehand.
		return controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.label;
	}
}
