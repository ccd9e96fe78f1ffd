package app.ui.chord;

import java.awt.Color;

import control.MainController;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;

/**
 * The main frame's comment overlay (layer 5), hidden until used. The rule-error comments are
 * written in the frame's RuleErrorCommentPanel.
 */
public class CommentEditor extends BasePanel {

	public CommentEditor(Color paramColor, Boolean bordered,
			String frameName, ViewSettings viewSettings, MainController ctrl) {
		super(paramColor, bordered, frameName, viewSettings, ctrl);
		this.setVisible(false);
	}

	@Override
	public void layoutContent() {
	}

}
