package jniz.ui.popup;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jniz.Launcher;
import jniz.TestApp;
import jniz.ui.item.ItemPanel;

/** The area popup of a selection on the staves. */
class AreaMenuTest {

	Launcher l;
	AreaMenu menu;

	@BeforeEach
	void start() throws Exception {
		l = TestApp.start();
		menu = l.window.mainFrame.popupMenus.markerPopup;
		// two 4/4 measures of quarters, the soprano climbing from B4
		l.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.item = l.model.cards.durations.quarterNote;
		for (int t = 0; t < 8; t++)
			click(t, 0, MouseEvent.BUTTON1_MASK, 60 - 5 * t);
	}

	@AfterEach
	void stop() throws Exception {
		TestApp.stop(l);
	}

	ItemPanel cell(int tick, int voice) {
		return l.window.mainFrame.mainPanel.bodyPanel.tickPanels.get(tick).getItemPanels().get(voice);
	}

	void click(int tick, int voice, int mask, int y) throws Exception {
		TestApp.edt(() -> cell(tick, voice).mouseClicked(new MouseEvent(cell(tick, voice), MouseEvent.MOUSE_CLICKED, 0, mask, 40, y, 1,
				mask == MouseEvent.BUTTON3_MASK, mask == MouseEvent.BUTTON3_MASK ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1)));
	}

	/** Selects from one cell to another, as a drag over the staves does. */
	void select(ItemPanel from, ItemPanel to) throws Exception {
		TestApp.edt(() -> {
			l.devices.tickSelector.extendSelection(from.index);
			l.devices.tickSelector.extendSelection(to.index);
			l.devices.tickSelector.finishCopy(from.index);
		});
	}

	int pitch(int tick, int voice) {
		error.ScoreItem item = l.model.ticks.getTick(tick).getNotes().get(voice);
		return item.getKbNote().semitones + item.accDiff;
	}

	List<String> errorTitles(int tick, int voice) {
		List<String> titles = new java.util.ArrayList<String>();
		for (app.rules.WareNode error : l.model.ticks.getTick(tick).getNotes().get(voice).getErrorsRules())
			titles.add(error.parent.title);
		return titles;
	}

	@Test
	void rightClicksOnASelectionOpenTheAreaPopupOrPasteIt() throws Exception {
		select(cell(1, 0), cell(2, 1));
		click(2, 1, MouseEvent.BUTTON3_MASK, 40);
		assertTrue(menu.isVisible());
		assertSame(cell(2, 1), menu.selection);
		TestApp.edt(() -> menu.setVisible(false));

		// outside the selection: pasted after a confirmation, the treble notes an octave down in the bass
		click(5, 2, MouseEvent.BUTTON3_MASK, 40);
		assertEquals(List.of("Paste the selected area"), TestApp.messages);
		assertEquals(60, pitch(5, 2));
		assertEquals(62, pitch(6, 2));
		assertTrue(!l.model.ticks.getTick(5).getNotes().get(3).getNote().isNote);
		// the pasted notes are checked: G5-C4 then A5-D4
		assertTrue(errorTitles(6, 2).contains("Consecutive perfect fifths."), errorTitles(6, 2).toString());
		// and into a treble voice at the same pitch from the popup, past the end: a tick is added
		select(cell(1, 0), cell(2, 0));
		TestApp.edt(() -> {
			menu.selection = cell(7, 1);
			menu.pasteItem.doClick();
		});
		assertEquals(9, l.model.ticks.size());
		assertArrayEquals(new int[] { 72, 74 }, new int[] { pitch(7, 1), pitch(8, 1) });
		assertTrue(!l.devices.tickSelector.isPaste());
	}

	@Test
	void measuresAreInsertedRemovedAndErased() throws Exception {
		TestApp.edt(() -> {
			menu.selection = cell(5, 0);
			menu.insertMeasureItem.doClick();
		});
		// an empty measure before the second one
		assertEquals(12, l.model.ticks.size());
		assertTrue(!l.model.ticks.getTick(4).getNotes().get(0).getNote().isNote);
		assertEquals(77, pitch(8, 0));

		TestApp.edt(() -> {
			menu.selection = cell(6, 0);
			menu.removeMeasureItem.doClick();
		});
		assertEquals(8, l.model.ticks.size());
		assertEquals(77, pitch(4, 0));
		// the first measure stays
		TestApp.edt(() -> {
			menu.selection = cell(2, 0);
			menu.removeMeasureItem.doClick();
		});
		assertEquals(List.of("Impossible to insert this duration in the chosen measure."), TestApp.messages);
		assertEquals(8, l.model.ticks.size());

		// erasing a selection takes its whole measures
		select(cell(5, 1), cell(6, 2));
		TestApp.edt(() -> menu.eraseItem.doClick());
		assertEquals(4, l.model.ticks.size());
		assertEquals(76, pitch(3, 0));
		assertTrue(!l.devices.tickSelector.isPaste());
	}
}
