/*
 * Checks the chord labels the model derives from four-voice ticks, first as degree numerals and
 * then as note names, along with one chord's inversion and its text description. The row helper
 * reads what the user sees: it has the chord controller fill each ChordPanel of the bottom panel
 * and joins that panel's lines.
 */
package app.chord;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.ui.chord.ChordPanel;
import jniz.Launcher;
import jniz.TestApp;

class ChordCollectionTest {

	/** The chord row: the line of each panel, the figures joined. */
	static List<String> row(Launcher l) {
		List<String> row = new ArrayList<String>();
		// One entry per chord in the model; panel i of the bottom panel is taken to show chord i.
		for (int i = 0; i < l.model.chords.size(); i++) {
			ChordPanel panel = TestApp.component(l.window.mainFrame.mainPanel.bottomPanel, ChordPanel.class, i);
			l.project.chordController.fillChordPanel(panel, l.window.settings);
			// Lines are joined with one space, so an empty line leaves a double space, as in "I 9
			// -1"; trim drops the spaces at the ends.
			row.add(String.join(" ", panel.lines).trim());
		}
		return row;
	}

	/** I, V7, I6, I6/4, V4/2 and a ninth chord without its seventh, as degrees and as note names. */
	@Test
	void chordsAreRecognised() throws Exception {
		Launcher l = TestApp.start();
		try {
			TestApp.edt(() -> {
				TestApp.notes(l, new int[][] { { 72, 67, 64, 48 }, { 71, 65, 62, 55 }, { 72, 67, 60, 52 }, { 72, 64, 60, 55 }, { 74, 67, 59, 53 },
						{ 74, 67, 64, 48 } });
				// The fifth tick puts the seventh in the bass, so V7 shows as "V 2".
				assertEquals(List.of("I", "V 7", "I 6", "I 6 4", "V 2", "I 9  -1"), row(l));
				// Inversion 3 of chord index 4 is the third inversion, with the seventh in the
				// bass.
				assertEquals(3, l.model.chords.get(4).getInversion());
				List<String> info = l.model.chords.describeChord(l.model.chords.get(5));
				assertEquals("[Chord : Ninth - inversion: root (none),    0. Root: C (Voice(s): 3),    1. Third: E (Voice(s): 2),"
						+ "    2. Fifth: G (Voice(s): 1),    3. The Seventh is missing: B.,    4. Ninth: D (Voice(s): 0)]", info.toString());
				// No notes change here: the row is filled again and must show note names.
				l.settings.setChordRoman("false");
				assertEquals(List.of("C", "G 7", "C 6", "C 6 4", "G 2", "C 9  -1"), row(l));
			});
		} finally {
			// Runs even when an assertion fails, so the application is always shut down.
			TestApp.stop(l);
		}
	}
}
