/*
 * Checks the measure numbers the top panels show for seven quarter-note chords in 4/4. It also
 * checks that inserting a half note on a fourth beat is refused: a message is shown and the tick
 * count stays the same. The numbers helper reads each panel's measure and beat fields through
 * reflection.
 */
package control;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import jniz.Launcher;
import jniz.TestApp;
import jniz.ui.measure.MeasureNumberPanel;

class MeasureControllerTest {

	/** What the measure number panels show ("measure:beat", one-based), "" when nothing. */
	static List<String> numbers(Launcher l, int count) throws Exception {
		// Both fields are private, so they are read through reflection.
		Field measure = MeasureNumberPanel.class.getDeclaredField("measure"), beat = MeasureNumberPanel.class.getDeclaredField("subNumber");
		measure.setAccessible(true);
		beat.setAccessible(true);
		List<String> numbers = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			MeasureNumberPanel panel = l.window.mainFrame.mainPanel.topPanel.centerPanel.measurePanels.get(i);
			// A negative measure means an empty panel. Both fields are zero-based, so measure 1
			// and beat 2 show as "2:3".
			numbers.add(measure.getInt(panel) < 0 ? "" : (measure.getInt(panel) + 1) + ":" + (beat.getInt(panel) + 1));
		}
		return numbers;
	}

	/** Seven quarter-note chords in 4/4 are numbered 1:1 to 2:3; a half note does not fit on the fourth beat. */
	@Test
	void measuresAndBeatsAreNumbered() throws Exception {
		Launcher l = TestApp.start();
		try {
			TestApp.edt(() -> {
				int[] c = { 72, 67, 64, 48 };
				TestApp.notes(l, new int[][] { c, c, c, c, c, c, c });
				// The eighth panel, past the last tick, is blank.
				assertEquals(List.of("1:1", "1:2", "1:3", "1:4", "2:1", "2:2", "2:3", ""), numbers(l, 8));
				// Of ticks 0 to 4, only tick 3, the fourth beat of the first measure, reports
				// true.
				assertEquals(List.of(false, false, false, true, false), List.of(l.project.measureController.isValidTick(0),
						l.project.measureController.isValidTick(1), l.project.measureController.isValidTick(2), l.project.measureController.isValidTick(3),
						l.project.measureController.isValidTick(4)));
				l.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.item = l.model.cards.durations.halfNote;
				// The eighth panel is the empty slot at the fourth beat of measure 2, where a half
				// note cannot fit.
				l.devices.midiPlayer.manager.highlight = l.window.mainFrame.mainPanel.bodyPanel.tickPanels.get(7).itemPanels.get(0);
				l.project.scoreController.selectPitch(72);
				assertEquals(List.of("Impossible to insert this duration in the chosen measure."), TestApp.messages);
				// Still seven ticks: the refused half note was not added.
				assertEquals(7, l.model.ticks.size());
			});
		} finally {
			TestApp.stop(l);
		}
	}
}
