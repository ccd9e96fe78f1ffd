/*
 * Builds every popup once from the shared model and exposes them as public fields. refreshAll
 * re-reads localized text on five of them and leaves keyPopup, whose labels are symbol text,
 * untouched.
 */
package jniz.ui.popup;

import app.ware.Model;
import app.util.Nested;

public class PopupMenus
{
	public ToolMenu notePopup;
	@Nested public StavePopup stavePopup;
	public KeyPopup keyPopup;
	public TickPopupMenu voicePopup;
	@Nested public TickPopup tickPopup;
	@Nested public AreaMenu markerPopup;
	public PopupMenus(Model model)
	{
		this.voicePopup = new TickPopupMenu(model);
		this.notePopup = new ToolMenu(model);
		this.stavePopup = new StavePopup(model);
		this.keyPopup = new KeyPopup(model);
		// These two take model.launcher.project, so the launcher and its project must exist before
		// this constructor runs.
		this.tickPopup = new TickPopup(model.launcher.project);
		this.markerPopup = new AreaMenu(model.launcher.project);
	}
	public void refreshAll()
	{
		this.notePopup.refreshToolTips();
		this.voicePopup.updateLabels();
		this.stavePopup.refreshLabels();
		this.tickPopup.refreshTexts();
		this.markerPopup.updateText();
	}
}
