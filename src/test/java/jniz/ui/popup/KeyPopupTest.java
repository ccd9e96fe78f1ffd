package jniz.ui.popup;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.InputEvent;

import org.junit.jupiter.api.Test;

import jniz.Launcher;
import jniz.TestApp;
import jniz.ui.header.GridHeaderPanel;

/** On an empty song the time signature cell's popup sets the meter and the default duration. */
class KeyPopupTest {

	@Test
	void choosingTheTimeSignatureSetsTheMeterOfAnEmptySong() throws Exception {
		Launcher l = TestApp.start();
		try {
			TestApp.edt(() -> {
				GridHeaderPanel header = TestApp.component(l.window.mainFrame.mainPanel.bodyPanel, GridHeaderPanel.class, 0);
				KeyPopup menu = l.window.mainFrame.popupMenus.keyPopup;
				TestApp.click(header, InputEvent.BUTTON1_MASK, 5, 5);
				assertTrue(menu.isVisible());
				menu.sopranoItem.doClick(); // 3/8
				assertSame(l.model.timeSignatures.units.threeEight, l.model.timeSignatures.current().ware);
				assertSame(l.model.cards.durations.eighthNote, l.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.item);
				// three eighths fill a measure: the fourth note starts the second one
				TestApp.notes(l, new int[][] { { 72 }, { 74 }, { 76 }, { 77 } });
				assertEquals(0, l.model.beatPositions.getAt(2).measure);
				assertEquals(1, l.model.beatPositions.getAt(3).measure);
				assertEquals(0, l.model.beatPositions.getAt(3).beat);
				// once the song has notes, the meter stays
				menu.setVisible(false);
				TestApp.click(header, InputEvent.BUTTON1_MASK, 5, 5);
				assertFalse(menu.isVisible());
			});
		} finally {
			TestApp.stop(l);
		}
	}
}
