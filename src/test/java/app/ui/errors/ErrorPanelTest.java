/*
 * Builds two ticks by clicking score cells, then hovers the second bass note, whose consecutive
 * fifths and octaves must be listed in the error panel in the order of the note's own rule errors.
 * It then works one error label in turn. A hover marks the notes of the error, a left click
 * accepts it and turns it blue, and a right click opens the comment panel, whose OK stores the
 * text in the error. A second left click refuses the error again, after which a right click opens
 * nothing.
 */
package app.ui.errors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.rules.WareNode;
import error.ScoreItem;
import jniz.Launcher;
import jniz.TestApp;
import jniz.ui.item.ItemPanel;

/** The rule errors of a note, shown on hover. */
class ErrorPanelTest {

	@Test
	void hoverListsTheErrorsThatCanBeAcceptedAndCommented() throws Exception {
		Launcher l = TestApp.start();
		try {
			// C5 G4 E3 C3 then D5 A4 F3 D3: consecutive fifths and octaves
			int[][] y = { { 55, 70, 55, 65 }, { 50, 65, 50, 60 } };
			// A left click at x 40 enters a note whose pitch comes from the y position in the
			// table.
			for (int t = 0; t < 2; t++)
				for (int v = 0; v < 4; v++) {
					ItemPanel cell = cell(l, t, v);
					// Copied into a local so the lambda can capture it.
					int yy = y[t][v];
					TestApp.edt(() -> cell.mouseClicked(new MouseEvent(cell, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON1_MASK, 40, yy, 1, false, MouseEvent.BUTTON1)));
				}
			ItemPanel bass = cell(l, 1, 3);
			ScoreItem note = l.model.ticks.getTick(1).getNotes().get(3);
			TestApp.edt(() -> bass.mouseMoved(new MouseEvent(bass, MouseEvent.MOUSE_MOVED, 0, 0, 40, 60, 0, false)));
			ErrorPanel panel = l.window.mainFrame.errorsPanel;
			assertTrue(panel.isVisible());
			List<String> shown = new ArrayList<String>(), expected = new ArrayList<String>();
			// Each label shows the rule title as its text and the error message as its tooltip.
			for (java.awt.Component c : panel.getComponents())
				shown.add(((ErrorPanel.ErrorLabel) c).getText() + ": " + ((ErrorPanel.ErrorLabel) c).getToolTipText());
			for (WareNode error : note.getErrorsRules())
				expected.add(error.parent.title + ": " + error.message);
			// The same order as the note's list shows that the panel adds one label per error, in
			// sequence.
			assertEquals(expected, shown);
			// The fifths and the octaves give the bass at least two errors.
			assertTrue(shown.size() >= 2, shown.toString());

			// hovering an error marks its notes; a click accepts it (blue), a second one refuses it again
			ErrorPanel.ErrorLabel label = (ErrorPanel.ErrorLabel) panel.getComponent(0);
			WareNode error = label.ruleError;
			MouseEvent left = new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON1_MASK, 5, 5, 1, false, MouseEvent.BUTTON1);
			// The right click is flagged as a popup trigger and uses button 3.
			MouseEvent right = new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON3_MASK, 5, 5, 1, true, MouseEvent.BUTTON3);
			TestApp.edt(() -> label.mouseEntered(left));
			for (ScoreItem item : error.items)
				assertTrue(cell(l, item.getTickIdx(), item.getVoiceIdx()).enabled);
			// The tenor of the second tick is not part of this error, so it stays unmarked.
			assertTrue(!cell(l, 1, 2).enabled);
			TestApp.edt(() -> label.mouseClicked(left));
			assertTrue(error.selected);
			assertSame(Color.BLUE, label.getForeground());

			// a right click on an accepted error opens its comment, which OK stores in the error
			RuleErrorCommentPanel comment = l.window.mainFrame.ruleErrorCommentPanel;
			// Only an accepted error opens the comment panel.
			TestApp.edt(() -> label.mouseClicked(right));
			assertTrue(comment.isVisible());
			TestApp.edt(() -> {
				comment.commentArea.setText("the alto must leave");
				// The "ok" command is what saves the comment and closes the panel.
				comment.actionPerformed(new ActionEvent(comment, 0, "ok"));
			});
			assertEquals("the alto must leave", error.description);
			assertTrue(!comment.isVisible());

			TestApp.edt(() -> label.mouseClicked(left));
			assertTrue(!error.selected);
			assertSame(Color.RED, label.getForeground());
			TestApp.edt(() -> label.mouseClicked(right));
			// Once the error is refused again, a right click leaves the comment panel closed.
			assertTrue(!comment.isVisible());
		} finally {
			TestApp.stop(l);
		}
	}

	static ItemPanel cell(Launcher l, int tick, int voice) {
		// Cells are looked up by their position in the view.
		return l.window.mainFrame.mainPanel.bodyPanel.tickPanels.get(tick).getItemPanels().get(voice);
	}
}
