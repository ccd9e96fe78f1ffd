package harmony.doubling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import jniz.Launcher;
import jniz.TestApp;

class VoiceLeadingRulesTest {

	/** The rule errors after entering the chords (MIDI numbers, soprano to bass) in C major. */
	static List<String> errors(int[]... chords) throws Exception {
		Launcher l = TestApp.start();
		try {
			return TestApp.edt(() -> {
				TestApp.notes(l, chords);
				return TestApp.ruleErrors(l);
			});
		} finally {
			TestApp.stop(l);
		}
	}

	/** IV-V with the soprano and the bass in parallel fifths: only those two notes are flagged. */
	@Test
	void parallelFifthsBetweenSopranoAndBass() throws Exception {
		Launcher l = TestApp.start();
		try {
			TestApp.edt(() -> {
				TestApp.notes(l, new int[][] { { 72, 69, 60, 53 }, { 74, 67, 59, 55 } });
				assertEquals(Arrays.asList("ConsecutiveFifthsRule t1v0 t1v3"), TestApp.ruleErrors(l));
				assertEquals("Consecutive perfect fifths are forbidden.", l.devices.rules.tracker.getErrorsRules().get(0).message);
			});
		} finally {
			TestApp.stop(l);
		}
	}

	/** Octaves and unisons in a row, each with its own message. */
	@Test
	void consecutiveOctavesAndUnisons() throws Exception {
		Launcher l = TestApp.start();
		try {
			TestApp.edt(() -> {
				// soprano and bass C-C then D-D; alto and tenor E-E then D-D
				TestApp.notes(l, new int[][] { { 72, 64, 64, 48 }, { 74, 62, 62, 50 } });
				assertEquals(Arrays.asList("ConsecutiveOctavesRule t1v0 t1v3", "ConsecutiveUnisonsRule t1v1 t1v2", "DirectOctaveRule t1v0 t1v3",
						"DirectUnisonRule t1v1 t1v2", "RootTriadDoublingRule t0v1 t0v2"), TestApp.ruleErrors(l));
				for (app.rules.WareNode error : l.devices.rules.tracker.getErrorsRules()) {
					if (error.parent instanceof ConsecutiveOctavesRule)
						assertEquals("Consecutive perfect octaves are forbidden.", error.message);
					if (error.parent instanceof ConsecutiveUnisonsRule)
						assertEquals("Consecutive perfect unisons are forbidden.", error.message);
				}
			});
		} finally {
			TestApp.stop(l);
		}
	}

	/** Harmonic intervals run from the upper voice to the lower one, melodic ones from the note back to the one before. */
	@Test
	void crossingAndDirectIntervals() throws Exception {
		// alto above the soprano
		assertEquals(Arrays.asList("CrossingVoicesRule t0v0 t0v1"), errors(new int[] { 67, 72, 64, 48 }));
		// bass above every other voice, the extreme voices crossed too
		assertEquals(Arrays.asList("CrossingExtremeVoicesRule t0v2 t0v3", "CrossingVoicesRule t0v0 t0v3", "CrossingVoicesRule t0v1 t0v3",
				"CrossingVoicesRule t0v2 t0v3", "SixTriadDoubling t0v2 t0v3"), errors(new int[] { 60, 55, 52, 64 }));
		// I-V, hidden fifth between the outer voices, the soprano moving by step: allowed
		assertEquals(Collections.emptyList(), errors(new int[] { 76, 67, 60, 48 }, new int[] { 74, 67, 59, 43 }));
		// V-I, hidden octave, the soprano down a tone: allowed; II-V, the soprano up a tone: forbidden
		assertEquals(Collections.emptyList(), errors(new int[] { 74, 67, 59, 55 }, new int[] { 72, 67, 60, 48 }));
		assertEquals(Arrays.asList("DirectOctaveRule t1v0 t1v3"), errors(new int[] { 77, 69, 65, 50 }, new int[] { 79, 71, 62, 55 }));
	}

	/** OctaveManager and RelationManager: leaps and false relations (C then C# in another voice). */
	@Test
	void melodicIntervalsAndFalseRelations() throws Exception {
		// a leap of an eleventh, then the tick erased (its notes become rests): the error goes
		Launcher l = TestApp.start();
		try {
			TestApp.edt(() -> {
				TestApp.notes(l, new int[][] { { 67, 64, 60, 48 }, { 84, 64, 60, 48 } });
				assertEquals(Arrays.asList("GreaterOctave t1v0 t0v0"), TestApp.ruleErrors(l));
				l.project.noteEditor.selectTick(1);
				assertEquals(Collections.emptyList(), TestApp.ruleErrors(l));
			});
		} finally {
			TestApp.stop(l);
		}
		assertEquals(Arrays.asList("AllowedMelodicInterval t1v3 t0v3", "DissonancePreparationRule t1v3"),
				errors(new int[] { 72, 67, 64, 48 }, new int[] { 72, 67, 64, 59 }));
		// I then A major, C# in the tenor: against the C of the soprano and of the bass
		assertEquals(Arrays.asList("DirectFifthRule t1v0 t1v3", "FalseRelation t1v2 t0v0", "FalseRelation t1v2 t0v3"), sharpErrors(2));
		// the same C# in the soprano, reached from its own C: no false relation
		assertEquals(Collections.emptyList(), sharpErrors(0));
	}

	/** A leap of more than an octave is reported under its own title. */
	@Test
	void leapOverAnOctaveHasItsOwnTitle() throws Exception {
		Launcher l = TestApp.start();
		try {
			TestApp.edt(() -> {
				TestApp.notes(l, new int[][] { { 67, 64, 60, 48 }, { 84, 64, 60, 48 } });
				assertEquals("> than octave", l.devices.rules.tracker.getErrorsRules().get(0).parent.title);
			});
		} finally {
			TestApp.stop(l);
		}
	}

	/** OctaveManager: a leap between ticks 2 and 3 stays flagged when a note of tick 1 is entered again (range 0-2 rechecked). */
	@Test
	void leapKeptAfterEditingAnEarlierTick() throws Exception {
		Launcher l = TestApp.start();
		try {
			TestApp.edt(() -> {
				TestApp.notes(l, new int[][] { { 72, 67, 64, 48 }, { 72, 69, 65, 53 }, { 67, 62, 59, 55 }, { 84, 64, 60, 48 } });
				assertTrue(TestApp.ruleErrors(l).contains("GreaterOctave t3v0 t2v0"));
				l.devices.midiPlayer.manager.highlight = l.window.mainFrame.mainPanel.bodyPanel.tickPanels.get(1).itemPanels.get(1);
				l.project.scoreController.selectPitch(69);
				assertTrue(TestApp.ruleErrors(l).contains("GreaterOctave t3v0 t2v0"));
			});
		} finally {
			TestApp.stop(l);
		}
	}

	/** I then an A major chord whose C# (a C entered again with the sharp) is in the given voice. */
	static List<String> sharpErrors(int voice) throws Exception {
		int c = voice == 2 ? 60 : 72;
		int[][] chords = voice == 2 ? new int[][] { { 72, 67, 64, 48 }, { 76, 69, 60, 57 } } : new int[][] { { 72, 67, 64, 48 }, { 72, 69, 64, 57 } };
		Launcher l = TestApp.start();
		try {
			return TestApp.edt(() -> {
				TestApp.notes(l, chords);
				l.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.label = l.model.summaries.accidentals.sharp;
				l.devices.midiPlayer.manager.highlight = l.window.mainFrame.mainPanel.bodyPanel.tickPanels.get(1).itemPanels.get(voice);
				l.project.scoreController.selectPitch(c);
				assertEquals(c + 1, l.model.scoreItems.getItem(4 + voice).getKbNote().semitones + l.model.scoreItems.getItem(4 + voice).accDiff);
				return TestApp.ruleErrors(l);
			});
		} finally {
			TestApp.stop(l);
		}
	}

	/** Doubling by chord position and scale degree, also on the last chord (no chord after it). */
	@Test
	void doublings() throws Exception {
		// root position: the root may be doubled, not the third (E, degree III) nor the fifth of V (D, degree II)
		assertEquals(Collections.emptyList(), errors(new int[] { 74, 67, 59, 55 }));
		assertEquals(Arrays.asList("RootTriadDoublingRule t0v0 t0v2"), errors(new int[] { 76, 67, 64, 48 }));
		assertEquals(Arrays.asList("RootTriadDoublingRule t0v0 t0v2"), errors(new int[] { 74, 67, 62, 55 }));
		// sixth chord with its bass (the third) doubled; six-four chord with the bass doubled, then the third doubled
		assertEquals(Arrays.asList("SixTriadDoubling t0v0 t0v3"), errors(new int[] { 76, 67, 60, 52 }));
		assertEquals(Collections.emptyList(), errors(new int[] { 72, 67, 64, 55 }));
		assertEquals(Arrays.asList("SixFourTriadDoubling t0v0 t0v2"), errors(new int[] { 76, 72, 64, 55 }));
	}
}
