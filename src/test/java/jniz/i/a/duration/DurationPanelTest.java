/*
 * Checks the toolbar duration box and the palette window it opens. A left click opens the
 * NoteSelectFrame, whose buttons set the box's duration (item), accidental (label) and tie
 * (showExtra), and the next note entered takes that duration and accidental. A right click turns
 * free style on or off in the settings, shown by the border colour, but has no effect once the
 * song holds a note. Each test gets a new launcher and box, and after the test the views are reset
 * and the launcher stopped.
 */
package jniz.i.a.duration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.InputEvent;

import javax.swing.JButton;
import javax.swing.border.MatteBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jniz.Launcher;
import jniz.TestApp;
import jniz.gui.translation.NoteSelectFrame;

/** The default-duration box of the toolbar: the palette and the free-style toggle. */
class DurationPanelTest {

	/**
	 * Set again before each test, from a new launcher.
	 */
	Launcher l;
	DurationPanel box;

	@BeforeEach
	void start() throws Exception {
		l = TestApp.start();
		box = l.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel;
	}

	@AfterEach
	void stop() throws Exception {
		TestApp.edt(() -> l.window.mainFrame.resetViews());
		TestApp.stop(l);
	}

	/** The palette's n-th button: row 1 holds 0-13, row 2 holds 14-26 (see NoteSelectFrame.initButtons). */
	JButton button(int n) {
		// The palette must already be open; TestApp.component picks the n-th JButton in its
		// content pane.
		return TestApp.component(l.window.mainFrame.noteSelectFrame.getContentPane(), JButton.class, n);
	}

	@Test
	void leftClickOpensThePaletteWhoseButtonsSetDurationAccidentalAndTie() throws Exception {
		// The clicks and checks share one Swing task, so each button's effect is read before any
		// other event runs.
		TestApp.edt(() -> {
			TestApp.click(box, InputEvent.BUTTON1_MASK, 5, 5);
			NoteSelectFrame palette = l.window.mainFrame.noteSelectFrame;
			assertTrue(palette.isShowing());
			// a second click while it shows keeps the same palette
			TestApp.click(box, InputEvent.BUTTON1_MASK, 5, 5);
			assertSame(palette, l.window.mainFrame.noteSelectFrame);
			// The buttons used here: 21 dotted eighth, 1 whole, 0 thirty-second, 11 natural, 26
			// double flat, 13 tie, 8 eighth rest.
			button(21).doClick();
			assertSame(l.model.cards.durations.dottedEighthNote, box.item);
			button(1).doClick();
			assertSame(l.model.cards.durations.wholeNote, box.item);
			button(0).doClick();
			assertSame(l.model.cards.durations.thirtySecondNote, box.item);
			button(11).doClick();
			assertSame(l.model.summaries.accidentals.natural, box.label);
			button(26).doClick();
			assertSame(l.model.summaries.accidentals.doubleFlat, box.label);
			// the tie toggles on a note, not on a rest
			button(13).doClick();
			assertTrue(box.showExtra);
			button(13).doClick();
			assertFalse(box.showExtra);
			button(8).doClick();
			assertSame(l.model.cards.durations.eighthRest, box.item);
			// With the eighth rest chosen, the tie button leaves showExtra false.
			button(13).doClick();
			assertFalse(box.showExtra);
		});
		// the next note gets the chosen duration and accidental
		TestApp.edt(() -> {
			button(21).doClick();
			// Button 10 gives the accidental that shows up below as an accDiff of 1 on note 72.
			button(10).doClick();
			TestApp.notes(l, new int[][] { { 72 } });
		});
		assertEquals("DottedEighthNote", l.model.scoreItems.getItem(0).getNote().label);
		assertEquals(1, l.model.scoreItems.getItem(0).accDiff);
	}

	@Test
	void rightClickTogglesFreeStyleOnlyWhileTheSongIsEmpty() throws Exception {
		assertFalse(l.settings.isDurationActive());
		TestApp.edt(() -> TestApp.click(box, InputEvent.BUTTON3_MASK, 5, 5));
		assertTrue(l.settings.isDurationActive());
		// The border is green while free style is on and white while it is off.
		assertEquals(Color.green, ((MatteBorder) box.getBorder()).getMatteColor());
		TestApp.edt(() -> TestApp.click(box, InputEvent.BUTTON3_MASK, 5, 5));
		assertFalse(l.settings.isDurationActive());
		assertEquals(Color.white, ((MatteBorder) box.getBorder()).getMatteColor());
		TestApp.edt(() -> {
			// Once the song has a note, the right click is ignored and free style stays off.
			TestApp.notes(l, new int[][] { { 72 } });
			TestApp.click(box, InputEvent.BUTTON3_MASK, 5, 5);
		});
		assertFalse(l.settings.isDurationActive());
	}
}
