package jniz.f.nonharmonic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import app.keyboard.wares.ColoredWare;
import error.ScoreItem;
import jniz.Launcher;
import jniz.TestApp;
import jniz.ui.item.ItemPanel;

class NonHarmonicRuleSetTest {

	/**
	 * Enters the chords, makes the first `span` ticks one chord (a drag on the chord row) and clicks the label
	 * of the given non-harmonic type on the note at tick, voice; checks its label takes the type's colour.
	 */
	static void enterAndMark(Launcher l, int[][] chords, int span, int tick, int voice, ColoredWare type) {
		TestApp.notes(l, chords);
		l.project.chordController.handleClick(l.window.settings, (span - 1) * l.window.settings.noteWidth + 1, 1, 0);
		ItemPanel panel = l.window.mainFrame.mainPanel.bodyPanel.tickPanels.get(tick).itemPanels.get(voice);
		panel.paintComponent(new BufferedImage(100, 300, BufferedImage.TYPE_INT_RGB).createGraphics());
		ScoreItem note = l.model.scoreItems.getItem(4 * tick + voice);
		int i = note.melodyIvs.indexOf(type);
		assertTrue(i >= 0, note.melodyIvs.toString());
		TestApp.click(panel.labels[i], InputEvent.BUTTON1_MASK, 1, 1);
		assertEquals(type, note.nht);
		panel.paintComponent(new BufferedImage(100, 300, BufferedImage.TYPE_INT_RGB).createGraphics());
		assertEquals(type.color, panel.labels[i].getForeground());
	}

	/** C-D-C in the soprano over one C major chord: D is found as an auxiliary note; once marked, the chord is I again. */
	@Test
	void auxiliaryNote() throws Exception {
		Launcher l = TestApp.start();
		try {
			TestApp.edt(() -> {
				int[] i = { 72, 67, 64, 48 };
				TestApp.notes(l, new int[][] { i, { 74, 67, 64, 48 }, i, { 71, 67, 62, 55 } });
				l.project.chordController.handleClick(l.window.settings, 2 * l.window.settings.noteWidth, 1, 0);
				// before: D counts as the ninth of the chord, and does not resolve
				assertEquals("I 9", l.model.chords.get(1).labels[0] + " " + l.model.chords.get(1).labels[1]);
				assertEquals(Arrays.asList("DissonanceResolutionRule t1v0"), TestApp.ruleErrors(l));
				enterAndMark(l, new int[0][], 3, 1, 0, l.model.scoreItems.noteData.nonHarmonicWares.auxiliary);
				assertEquals("I ", l.model.chords.get(1).labels[0] + " " + l.model.chords.get(1).labels[1]);
				assertEquals(Collections.emptyList(), TestApp.ruleErrors(l));
			});
		} finally {
			TestApp.stop(l);
		}
	}

	/** Each marked type is checked by its own rule: an auxiliary rubbing a chord note, an appoggiatura sounding with its resolution. */
	@Test
	void markedNotesAreCheckedByTheirOwnRule() throws Exception {
		Launcher l = TestApp.start();
		try {
			TestApp.edt(() -> {
				int[] i = { 76, 72, 67, 48 };
				enterAndMark(l, new int[][] { i, { 77, 76, 67, 48 }, i }, 3, 1, 0, l.model.scoreItems.noteData.nonHarmonicWares.auxiliary);
				assertEquals(Arrays.asList("AuxiliaryRule t1v0 t1v1"), TestApp.ruleErrors(l));
			});
		} finally {
			TestApp.stop(l);
		}
		Launcher k = TestApp.start();
		try {
			TestApp.edt(() -> {
				enterAndMark(k, new int[][] { { 74, 72, 64, 48 }, { 72, 67, 64, 48 } }, 2, 0, 0, k.model.scoreItems.noteData.nonHarmonicWares.appoggiatura);
				assertEquals(Arrays.asList("AppoggiaturaRule t0v0 t0v1"), TestApp.ruleErrors(k));
			});
		} finally {
			TestApp.stop(k);
		}
	}
}
