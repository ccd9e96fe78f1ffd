package app.ui.chord;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import control.MainController;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;
import app.rules.WareNode;
import app.util.LanguageField;

/**
 * Overlay for writing a comment on a rule error: the comment area above an OK and a Cancel button.
 * OK writes the text into the error's description; Cancel only hides.
 */
public class CommentEditor extends BasePanel implements ActionListener {

	protected JScrollPane commentScroll;
	protected JTextArea commentArea;
	protected WareNode ruleError;
	@LanguageField
	private String comment_editor = "Your comment (click on the OK button)";

	public CommentEditor(Color paramColor, Boolean bordered,
			String frameName, ViewSettings viewSettings, MainController ctrl) {
		super(paramColor, bordered, frameName, viewSettings, ctrl);
		// The localized text must be set before buildLayout, which reads it into the border title.
		this.comment_editor = ctrl.lookup("comment_editor", this.comment_editor);
		this.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.black));
		this.setOpaque(true);
		this.buildLayout();

		this.setVisible(false);
	}

	/**
	 * Opens the editor on the rule error's description, under the given component. A null rule
	 * error keeps the text as it is and OK writes nothing.
	 */
	public void edit(WareNode ruleError, Component anchor) {
		this.ruleError = ruleError;
		if (ruleError != null) {
			this.commentArea.setText(ruleError.description);
		}
		Point p = SwingUtilities.convertPoint(anchor, 0, anchor.getHeight(), getParent());
		setBounds(p.x, p.y, settings.rightPanelWidth * 3, settings.staveHeight + (2 * settings.lineSpacing));
		revalidate();
		setVisible(true);
	}

	private void buildLayout() {
		// Axis 3 is PAGE_AXIS, so the scrolled comment area sits above the button row.
		this.setLayout(new BoxLayout(this, 3));
		JPanel commentPanel = new JPanel();
		commentPanel.setBorder(BorderFactory.createTitledBorder(null,
				comment_editor, 0, 0, this.getFont(), Color.blue));
		commentPanel.setLayout(new GridLayout(1, 1));
		commentPanel.setBackground(Color.WHITE);
		this.commentArea = new JTextArea();
		this.commentArea.setBackground(Color.WHITE);
		this.commentArea.setLineWrap(true);
		this.commentArea.setToolTipText(comment_editor);
		commentPanel.add(commentArea);
		this.commentScroll = new JScrollPane(commentPanel);
		this.add(commentScroll);

		JPanel dialogPanel = new JPanel();
		dialogPanel.setBackground(Color.WHITE);
		this.add(dialogPanel);

		JButton ok = new JButton(settings.getOk());
		dialogPanel.add(ok);
		JButton cancel = new JButton(settings.getCancel());
		dialogPanel.add(cancel);

		ok.addActionListener(this);
		ok.setActionCommand("ok");

		cancel.addActionListener(this);
		cancel.setActionCommand("cancel");
	}

	@Override
	public void layoutContent() {
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if ("ok".equals(event.getActionCommand()) && ruleError != null) {
			ruleError.description = this.commentArea.getText();
		}
		setVisible(false);
	}

}
