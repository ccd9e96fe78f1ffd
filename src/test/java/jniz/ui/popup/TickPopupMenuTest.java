package jniz.ui.popup;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.InputEvent;

import org.junit.jupiter.api.Test;

import error.ScoreItem;
import jniz.Launcher;
import jniz.TestApp;
import jniz.ui.cell.CellPanel;

/** The key row's left-click popup sets the key at a tick and spreads it to the next key change. */
class TickPopupMenuTest {

	@Test
	void choosingAKeyAtATickSetsItUpToTheNextKeyChange() throws Exception {
		Launcher l = TestApp.start();
		try {
			TestApp.edt(() -> {
				// C major: I IV V I
				TestApp.notes(l, new int[][] { { 72, 67, 64, 48 }, { 72, 69, 65, 53 }, { 71, 67, 62, 55 }, { 72, 67, 64, 48 } });
				TickPopupMenu menu = l.window.mainFrame.popupMenus.voicePopup;
				TestApp.click(TestApp.component(l.window.mainFrame.mainPanel.topPanel.centerPanel, CellPanel.class, 2), InputEvent.BUTTON1_MASK, 5, 5);
				assertTrue(menu.isVisible());
				menu.menuItem2.doClick(); // A minor
				assertSame(l.model.tonalities.units.cMajorKey, l.model.tonalities.getTonality(1).ware);
				assertSame(l.model.tonalities.units.aMinorKey, l.model.tonalities.getTonality(2).ware);
				assertSame(l.model.tonalities.units.aMinorKey, l.model.tonalities.getTonality(3).ware);
				// the leading tone: the alto's G becomes G sharp, drawn with its sharp
				ScoreItem alto = l.model.ticks.getTick(2).getNotes().get(1);
				assertEquals(68, alto.getKbNote().semitones + alto.accDiff);
				assertSame(l.model.summaries.accidentals.sharp, alto.getAccidental());
				assertEquals("VII", l.model.chords.getChord(2).labels[0]);
				assertTrue(l.model.modified);

				// a key set before stops at the next key change
				TestApp.click(TestApp.component(l.window.mainFrame.mainPanel.topPanel.centerPanel, CellPanel.class, 1), InputEvent.BUTTON1_MASK, 5, 5);
				menu.menuItem3.doClick(); // G major
				assertSame(l.model.tonalities.units.gMajorKey, l.model.tonalities.getTonality(1).ware);
				assertSame(l.model.tonalities.units.aMinorKey, l.model.tonalities.getTonality(2).ware);
				assertSame(l.model.tonalities.units.cMajorKey, l.model.tonalities.getTonality(0).ware);

				// no popup past the last tick
				menu.setVisible(false);
				TestApp.click(TestApp.component(l.window.mainFrame.mainPanel.topPanel.centerPanel, CellPanel.class, 6), InputEvent.BUTTON1_MASK, 5, 5);
				assertFalse(menu.isVisible());
			});
		} finally {
			TestApp.stop(l);
		}
	}
}
