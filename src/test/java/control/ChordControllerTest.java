package control;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

import app.chord.Chord;
import app.ui.chord.ChordPanel;
import jniz.Launcher;
import jniz.TestApp;

/** Pressing and releasing on the chord row sets which ticks one chord spans. */
class ChordControllerTest {

	static ChordPanel cell(Launcher l, int i) {
		return TestApp.component(l.window.mainFrame.mainPanel.bottomPanel, ChordPanel.class, i);
	}

	static void release(ChordPanel p, int x) {
		p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_RELEASED, 0, 0, x, 5, 1, false, MouseEvent.BUTTON1));
	}

	static String span(Launcher l, int tick) {
		Chord c = l.model.chords.getChord(tick);
		return c.firstChord.index + "-" + c.lastChord.index;
	}

	@Test
	void chordRowSelectsAndExtendsAChordOverTicks() throws Exception {
		Launcher l = TestApp.start();
		try {
			TestApp.edt(() -> {
				// I I IV V I
				TestApp.notes(l, new int[][] { { 72, 67, 64, 48 }, { 72, 67, 64, 48 }, { 72, 69, 65, 53 }, { 71, 67, 62, 55 }, { 72, 67, 64, 48 } });
				int w = l.window.settings.noteWidth;
				// drag from the first cell over the second: both turn grey, the release joins them
				ChordPanel first = cell(l, 0);
				first.dispatchEvent(new MouseEvent(first, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
				first.dispatchEvent(new MouseEvent(first, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, w + 5, 5, 1, false, MouseEvent.BUTTON1));
				assertEquals(Color.LIGHT_GRAY, cell(l, 1).getBackground());
				release(first, w + 5);
				assertEquals(Color.WHITE, cell(l, 1).getBackground());
				assertEquals("0-1", span(l, 0));
				assertEquals("0-1", span(l, 1));
				// a click on one cell makes its tick a chord of its own
				release(cell(l, 1), 5);
				assertEquals("0-0", span(l, 0));
				assertEquals("1-1", span(l, 1));
				// releasing left of a cell extends the chord back
				release(cell(l, 3), 5 - w);
				assertEquals("2-3", span(l, 3));
				assertEquals("2-3", span(l, 2));
				// a chord can't span two keys
				l.project.keyController.setKey(4, l.model.tonalities.units.gMajorKey);
				l.project.keyController.propagateKey(4);
				release(cell(l, 3), w + 5);
			});
			TestApp.settle();
			assertEquals(java.util.List.of("Tons are different"), TestApp.messages);
			assertEquals("2-3", TestApp.edt(() -> span(l, 3)));
			assertEquals("4-4", TestApp.edt(() -> span(l, 4)));
		} finally {
			TestApp.stop(l);
		}
	}
}
