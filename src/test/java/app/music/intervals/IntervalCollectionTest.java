/*
 * Checks the intervals the model keeps for each tick: the harmonic ones between voice pairs and
 * the melodic one from each voice's previous note. After one note is replaced through the score
 * controller, both kinds must follow. The labels helper writes every interval as its voice indices
 * plus its label, so one list comparison covers a whole tick.
 */
package app.music.intervals;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import jniz.Launcher;
import jniz.TestApp;

class IntervalCollectionTest {

	/** The harmonic intervals of the tick (voice pairs 0-1 0-2 0-3 1-2 1-3 2-3), then the melodic one of each voice. */
	static List<String> labels(Launcher l, int tick) {
		List<String> labels = new ArrayList<String>();
		// Each harmonic interval keeps its start and end notes; the assertions also fix the pair
		// order that getHarmonicIntervals returns.
		for (IntervalInstance iv : l.model.ticks.getTick(tick).getHarmonicIntervals())
			labels.add(iv.getStartNote().getVoiceIdx() + "-" + iv.getEndNote().getVoiceIdx() + " " + iv.getLabel());
		for (int v = 0; v < 4; v++)
			labels.add(v + " " + l.model.scoreItems.getItem(4 * tick + v).getMelSameVoiceIvs().get(0).getLabel());
		return labels;
	}

	/** The intervals of I then IV, and again after the alto of IV is changed. */
	@Test
	void intervalsFollowTheNotes() throws Exception {
		Launcher l = TestApp.start();
		try {
			TestApp.edt(() -> {
				TestApp.notes(l, new int[][] { { 72, 67, 64, 48 }, { 72, 69, 65, 53 } });
				assertEquals(List.of("0-1 minor Third", "0-2 perfect Fifth", "0-3 perfect Fifth", "1-2 major Third", "1-3 major Third", "2-3 perfect Octave",
						"0 perfect Unison", "1 major Second", "2 minor Second", "3 perfect Fourth"), labels(l, 1));
				// The highlighted cell (second tick panel, alto) is the note that selectPitch
				// replaces.
				l.devices.midiPlayer.manager.highlight = l.window.mainFrame.mainPanel.bodyPanel.tickPanels.get(1).itemPanels.get(1);
				// The alto moves from 69 to 67, so its melodic interval becomes a unison and its
				// intervals against the soprano and tenor shrink.
				l.project.scoreController.selectPitch(67);
				assertEquals(List.of("0-1 perfect Fourth", "0-2 perfect Fifth", "0-3 perfect Fifth", "1-2 major Second", "1-3 major Second",
						"2-3 perfect Octave", "0 perfect Unison", "1 perfect Unison", "2 minor Second", "3 perfect Fourth"), labels(l, 1));
			});
		} finally {
			TestApp.stop(l);
		}
	}
}
