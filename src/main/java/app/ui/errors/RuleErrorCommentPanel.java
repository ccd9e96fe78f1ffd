/*
 * Shows a hidden popup with a text area for editing the description of one rule error, plus OK and
 * Cancel. bindError stores the item panel and error, loads the description into the text area and
 * sets the bounds from the item's position. actionPerformed writes the edited text back to the
 * description on OK or drops it on Cancel, and in both cases hides the main frame's
 * ruleErrorCommentPanel.
 */
package app.ui.errors;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import control.MainController;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;
import jniz.ui.item.ItemPanel;
import app.rules.WareNode;
import app.util.LanguageField;

public class RuleErrorCommentPanel extends BasePanel implements ActionListener {

	protected JScrollPane commentScroll;
	protected ItemPanel itemPanel;
	protected WareNode ruleError;
	JTextArea commentArea;
	@LanguageField
	private String rule_user_comment = "Comment about this error (click on the OK button)";

	public RuleErrorCommentPanel(Color paramColor, Boolean bordered,
			String frameName, ViewSettings viewSettings, MainController ctrl) {
		super(paramColor, bordered, frameName, viewSettings, ctrl);
		// The current default text is passed to lookup as its fallback value.
		this.rule_user_comment = ctrl.lookup("rule_user_comment",
				this.rule_user_comment);
		this.setBackground(paramColor);
		this.setBorder(BorderFactory
				.createMatteBorder(1, 1, 1, 1, Color.black));
		this.setOpaque(true);
		this.buildLayout();

		this.setVisible(false);
	}
	
	public void bindError(ItemPanel itemPanel, WareNode ruleError) {
		this.itemPanel = itemPanel;
		this.ruleError = ruleError;
		// With a null error the text area keeps the text it held before.
		if (ruleError != null) {
			this.commentArea.setText(this.ruleError.description);
		}
		// Width stays at three right-panel widths whatever the content needs; height is one stave
		// plus two line spacings.
		setBounds(computeX(itemPanel), computeY(itemPanel), itemPanel.settings.rightPanelWidth * 3, itemPanel.settings.staveHeight + (2 * itemPanel.settings.lineSpacing));
	}

	private int computeX(ItemPanel itemPanel) {
		if (controller.window.mainFrame.intervalsPanel.isVisible()) {
			return controller.window.mainFrame.intervalsPanel.computeX(itemPanel, itemPanel.item);
		}
		// index / voiceCount is the column and index % voiceCount in computeY is the voice, so the
		// voice count must be above zero. Example: 4 voices and index 10 give column 2, voice 2.
		int xAxis = (itemPanel.index/itemPanel.controller.voiceController.getVoiceCount().intValue() + 1) * itemPanel.settings.noteWidth;
		xAxis += itemPanel.settings.sideMargin + itemPanel.settings.borderWidth + itemPanel.settings.clefWidth + itemPanel.settings.innerMargin + itemPanel.settings.toolbarWidth;
		// Columns from noteCount / 2 up, counted from column 0, shift 11 note widths left.
		// Example: noteCount 20 shifts columns 10 and up.
		if ((itemPanel.index/itemPanel.controller.voiceController.getVoiceCount().intValue()) >= (itemPanel.settings.noteCount / 2)) {
			xAxis -= 11 * itemPanel.settings.noteWidth;
		}
		// Adjust the zoom factor
		xAxis = (int) (xAxis * itemPanel.controller.launcher.settings.getScale());
		return xAxis;
	}
	
	private int computeY(ItemPanel itemPanel) {
		if (controller.window.mainFrame.intervalsPanel.isVisible()) {
			return controller.window.mainFrame.intervalsPanel.computeY(itemPanel, itemPanel.item)
					+ (int) (itemPanel.controller.voiceController.getVoiceCount().intValue() * itemPanel.settings.statusBarHeight * itemPanel.controller.launcher.settings.getScale());
		}
		int yAxis = (itemPanel.index % itemPanel.controller.voiceController.getVoiceCount().intValue()) * itemPanel.settings.staveHeight;
		yAxis += itemPanel.settings.titleHeight + itemPanel.settings.gapHeight;
		// Adjust the zoom factor
		yAxis = (int) (yAxis * itemPanel.controller.launcher.settings.getScale());
		return yAxis;
	}
	
	private void buildLayout() {
		// Axis 3 is BoxLayout.PAGE_AXIS, so the scrolled comment panel sits above the button row.
		this.setLayout(new BoxLayout(this, 3));
		JPanel commentPanel = new JPanel();
		commentPanel.setBorder(BorderFactory.createTitledBorder(null,
				rule_user_comment, 0, 0, this.getFont(), Color.blue));
		commentPanel.setLayout(new GridLayout(3, 1));
		commentPanel.setBackground(Color.WHITE);
		this.commentScroll = new JScrollPane(commentPanel);
		this.add(commentScroll);

		// dialogPanel keeps JPanel's default FlowLayout, so the two empty labels, OK, Cancel and
		// two more empty labels sit in one row in that order.
		JPanel dialogPanel = new JPanel();
		dialogPanel.setBackground(Color.WHITE);
		this.add(dialogPanel);
		dialogPanel.setBorder(BorderFactory
				.createMatteBorder(4, 4, 4, 4, Color.white));
		JPanel blankPanel = new JPanel();
		blankPanel.setBackground(Color.WHITE);

		this.commentArea = new JTextArea();
		this.commentArea.setBackground(Color.WHITE);
		this.commentArea.setToolTipText(rule_user_comment);

		commentPanel.add(commentArea);

		JLabel spacer1 = new JLabel("");
		dialogPanel.add(spacer1);
		JLabel spacer2 = new JLabel("");
		dialogPanel.add(spacer2);

		JButton ok = new JButton(controller.window.settings.getOk());
		dialogPanel.add(ok);
		JButton cancel = new JButton(controller.window.settings.getCancel());
		dialogPanel.add(cancel);
		JLabel spacer3 = new JLabel("");
		dialogPanel.add(spacer3);
		JLabel spacer4 = new JLabel("");
		dialogPanel.add(spacer4);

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
		// OK copies the text only when an error is bound. Both buttons reach the panel through
		// itemPanel's controller, so bindError must have run first.
		if ("ok".equals(event.getActionCommand())) {
			// Update data model
			if (ruleError != null) {
				ruleError.description = this.commentArea.getText();
			}
			// hide window
			this.itemPanel.controller.window.mainFrame.ruleErrorCommentPanel.setVisible(false);
		}
		if ("cancel".equals(event.getActionCommand())) {
			this.itemPanel.controller.window.mainFrame.ruleErrorCommentPanel.setVisible(false);
		}
	}

}
