package jniz.solver.panel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import app.ware.Ware;
import error.ScoreItem;
import jniz.Launcher;
import jniz.TestApp;
import jniz.search.SearchRunner;
import jniz.search.Solution;
import jniz.search.SolutionList;
import jniz.ui.item.ItemPanel;
import jniz.ui.measure.MeasureNumberPanel;

/**
 * The exercise, entered with the mouse: soprano E5 D5 E5 over the bass C3 G3 C4 (I V I in C
 * major), alto and tenor left empty for the solver. Pitches are staff steps (35 = C4).
 */
public class SolverFrameTest {

	static final int[][] EXERCISE = { { 44, 28 }, { 43, 32 }, { 44, 35 } };

	public static Launcher exercise() throws Exception {
		Launcher l = TestApp.start();
		TestApp.edt(() -> {
			for (int t = 0; t < EXERCISE.length; t++) {
				click(l, t, 0, EXERCISE[t][0]);
				click(l, t, 3, EXERCISE[t][1]);
			}
		});
		return l;
	}

	/** A left click on the staff of a voice at a tick, at the height of the given step. */
	static void click(Launcher l, int tick, int voice, int step) {
		ItemPanel p = l.project.window.mainFrame.mainPanel.bodyPanel.tickPanels.get(tick).getItemPanels().get(voice);
		int y = 80 + 5 * (l.model.voices.getTrack(voice).getNoteWare().range - step);
		p.mouseClicked(new MouseEvent(p, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON1_MASK, 40, y, 1, false, MouseEvent.BUTTON1));
	}

	/** Clicks the measure number of a tick, as the user opens the solver, and waits for its first search. */
	public static SolverFrame open(Launcher l, int tick) throws Exception {
		TestApp.edt(() -> {
			MeasureNumberPanel mp = l.project.window.mainFrame.mainPanel.topPanel.centerPanel.measurePanels.get(tick);
			mp.mouseClicked(new MouseEvent(mp, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON1_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
		});
		awaitSearch(l);
		return l.window.mainFrame.solverFrame;
	}

	/** Picks the chooser entry of the key (searching it alone), or "Search All" for null. */
	public static void search(Launcher l, String key) throws Exception {
		TestApp.edt(() -> {
			SolutionPanel p = l.window.mainFrame.solverFrame.navPanel;
			int idx = 0;
			for (int i = 1; key != null && i < p.getChooser().getItemCount(); i++)
				if (p.getChooser().getItemAt(i).trim().startsWith(key + " "))
					idx = i;
			assertTrue(key == null || idx > 0, key);
			p.getChooser().setSelectedIndex(idx);
		});
		awaitSearch(l);
	}

	public static void awaitSearch(Launcher l) throws Exception {
		TestApp.settle();
		Field f = SearchRunner.class.getDeclaredField("thread");
		f.setAccessible(true);
		Thread t = (Thread) f.get(l.devices.solverConfig.getThreadedSolvers());
		if (t != null)
			t.join(60000);
		TestApp.settle();
	}

	/** The staff steps of the four voices at a tick, -1 for a rest. */
	public static int[] notes(Launcher l, int tick) {
		int[] steps = new int[4];
		for (int v = 0; v < 4; v++) {
			ScoreItem it = l.model.ticks.getTick(tick).getNotes().get(v);
			steps[v] = it.getNote().isNote ? it.getKbNote().kbdRange : -1;
		}
		return steps;
	}

	public static List<SolutionList> solutions(Launcher l) {
		return l.devices.solverConfig.getThreadedSolvers().solutions;
	}

	/** The note letters (C = 0 to B = 6) that the voices of one tick of a solution sound. */
	public static Set<Integer> letters(Solution s) {
		Set<Integer> set = new HashSet<Integer>();
		for (int step : s.getRanges())
			set.add(step % 7);
		return set;
	}

	@Test
	void measureClickOpensTheSolverOnThatTick() throws Exception {
		Launcher l = exercise();
		try {
			SolverFrame f = open(l, 1);
			assertTrue(f.isShowing());
			assertEquals("Solver (Tick 1)", f.getTitle());
			assertEquals(1, f.settingsPanels.size());
			SearchRunner r = l.devices.solverConfig.getThreadedSolvers();
			// alto and tenor are empty, so they are the voices to find; the chord root is G (V)
			assertEquals(2, r.voiceSets.get(0).links.size());
			assertEquals(1, r.voiceSets.get(0).links.get(0).index);
			assertEquals(2, r.voiceSets.get(0).links.get(1).index);
			assertTrue(r.voiceSets.get(0).noteFlags[4]);
			// the first search ran over every key; C major is one of those found
			assertTrue(f.navPanel.getChooser().getItemAt(1).contains(l.model.tonalities.units.wares.get(0).label));
			assertArrayEquals(new int[] { 43, -1, -1, 32 }, notes(l, 1));
			assertTrue(TestApp.messages.isEmpty(), TestApp.messages.toString());
		} finally {
			TestApp.stop(l);
		}
	}

	@Test
	void plusAndMinusGrowAndShrinkTheSolvedRange() throws Exception {
		Launcher l = exercise();
		try {
			SolverFrame f = open(l, 0);
			SearchRunner r = l.devices.solverConfig.getThreadedSolvers();
			TestApp.edt(() -> f.navPanel.plusButton.doClick());
			TestApp.edt(() -> f.navPanel.plusButton.doClick());
			assertEquals(3, f.settingsPanels.size());
			assertEquals(3, r.voiceSets.size());
			assertEquals(2, r.voiceSets.get(2).getTickData().index);
			// there is no fourth tick
			TestApp.edt(() -> f.navPanel.plusButton.doClick());
			assertEquals(3, f.settingsPanels.size());
			TestApp.edt(() -> f.navPanel.minusButton.doClick());
			assertEquals(2, f.settingsPanels.size());
			assertEquals(2, r.voiceSets.size());
			assertEquals(1, f.settingsPanels.get(1).getSolverState().getTickData().index);
		} finally {
			TestApp.stop(l);
		}
	}

	@Test
	void growingOverRuleErrorsWarnsThatNothingCanBeFound() throws Exception {
		Launcher l = exercise();
		try {
			// parallel fifths between the outer voices into tick 2: D5 over G2, then E5 over A2
			TestApp.edt(() -> { click(l, 1, 3, 25); click(l, 2, 3, 26); });
			SolverFrame f = open(l, 0);
			assertTrue(TestApp.messages.isEmpty(), TestApp.messages.toString());
			TestApp.edt(() -> f.navPanel.plusButton.doClick());
			assertEquals(1, TestApp.messages.size());
			assertTrue(TestApp.messages.get(0).endsWith(l.devices.solverConfig.getExistingErrors()), TestApp.messages.get(0));
			search(l, l.model.tonalities.units.wares.get(0).label);
			assertTrue(solutions(l).isEmpty());
			assertArrayEquals(new int[] { 44, -1, -1, 28 }, notes(l, 0));
		} finally {
			TestApp.stop(l);
		}
	}

	@Test
	void searchFindsFourPartHarmonisationsThatObeyTheRules() throws Exception {
		Launcher l = exercise();
		try {
			SolverFrame f = open(l, 0);
			TestApp.edt(() -> f.navPanel.plusButton.doClick());
			TestApp.edt(() -> f.navPanel.plusButton.doClick());
			search(l, l.model.tonalities.units.wares.get(0).label);
			List<SolutionList> found = new ArrayList<SolutionList>(solutions(l));
			assertFalse(found.isEmpty());
			Set<Integer> tonic = new HashSet<Integer>(Arrays.asList(0, 2, 4)), dominant = new HashSet<Integer>(Arrays.asList(4, 6, 1));
			int previous = 0;
			for (int i = 0; i < found.size(); i++) {
				SolutionList chain = found.get(i);
				assertEquals(3, chain.size());
				int score = 0;
				for (int t = 0; t < 3; t++) {
					List<Integer> v = chain.get(t).getRanges();
					assertEquals(EXERCISE[t][0], v.get(0));
					assertEquals(EXERCISE[t][1], v.get(3));
					assertTrue(v.get(0) >= v.get(1) && v.get(1) >= v.get(2) && v.get(2) >= v.get(3), v.toString());
					assertEquals(t == 1 ? dominant : tonic, letters(chain.get(t)), v.toString());
					score += chain.get(t).getScore();
				}
				assertTrue(score >= previous);
				previous = score;
				// written into the score, the solution breaks none of the enabled rules
				int n = i;
				TestApp.edt(() -> l.devices.solverConfig.getThreadedSolvers().applySolution(n));
				assertTrue(TestApp.edt(() -> l.devices.rules.isValidRange(0, 2)), chain.toString());
				for (int t = 0; t < 3; t++)
					for (ScoreItem it : l.model.ticks.getTick(t).getNotes())
						assertTrue(it.getErrorsRules().isEmpty(), i + " " + t + " " + it.getVoiceIdx() + " " + (it.getErrorsRules().isEmpty() ? "" : it.getErrorsRules().get(0).message));
			}
		} finally {
			TestApp.stop(l);
		}
	}

	@Test
	void nextPreviousAndResetWriteSolutionsIntoTheScore() throws Exception {
		Launcher l = exercise();
		try {
			SolverFrame f = open(l, 0);
			TestApp.edt(() -> f.navPanel.plusButton.doClick());
			TestApp.edt(() -> f.navPanel.plusButton.doClick());
			search(l, l.model.tonalities.units.wares.get(0).label);
			List<SolutionList> found = solutions(l);
			assertTrue(found.size() > 1);
			// the best solution is applied at once, and shown on the staves
			for (int t = 0; t < 3; t++)
				assertEquals(found.get(0).get(t).getRanges().toString(), Arrays.toString(notes(l, t)));
			ItemPanel alto = l.project.window.mainFrame.mainPanel.bodyPanel.tickPanels.get(0).getItemPanels().get(1);
			assertTrue(alto.itemDef.isNote);
			assertEquals(l.model.voices.getTrack(1).getNoteWare().range - notes(l, 0)[1], alto.lineOffset);
			TestApp.edt(() -> f.navPanel.nextButton.doClick());
			assertEquals("2/" + found.size(), f.navPanel.positionLabel.getText());
			for (int t = 0; t < 3; t++)
				assertEquals(found.get(1).get(t).getRanges().toString(), Arrays.toString(notes(l, t)));
			TestApp.edt(() -> f.navPanel.previousButton.doClick());
			assertEquals(found.get(0).get(1).getRanges().toString(), Arrays.toString(notes(l, 1)));
			TestApp.edt(() -> f.navPanel.resetButton.doClick());
			for (int t = 0; t < 3; t++)
				assertArrayEquals(new int[] { EXERCISE[t][0], -1, -1, EXERCISE[t][1] }, notes(l, t));
			assertFalse(alto.itemDef.isNote);
			// a solution found in another key writes that key too, and reset brings C major back
			Ware c = l.model.tonalities.getTonality(0).ware, g = l.model.tonalities.units.wares.get(2);
			search(l, g.label);
			assertFalse(solutions(l).isEmpty());
			for (int t = 0; t < 3; t++)
				assertSame(g, l.model.tonalities.getTonality(t).ware);
			TestApp.edt(() -> f.navPanel.resetButton.doClick());
			assertSame(c, l.model.tonalities.getTonality(2).ware);
			// the solver goes on from the restored score
			TestApp.edt(() -> f.navPanel.minusButton.doClick());
			assertEquals(2, f.settingsPanels.size());
			assertEquals(2, l.devices.solverConfig.getThreadedSolvers().voiceSets.get(1).links.size());
		} finally {
			TestApp.stop(l);
		}
	}
}
