package jniz.i.c.b.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import app.music.keysig.KeyWare;
import jniz.Launcher;
import jniz.TestApp;
import jniz.search.SolutionList;
import jniz.solver.panel.SolverFrame;
import jniz.solver.panel.SolverFrameTest;

class TickPanelTest {

	/** The voices of one tick in every solution found by searching C major. */
	private static List<List<Integer>> search(Launcher l, int tick) throws Exception {
		SolverFrameTest.search(l, l.model.tonalities.units.wares.get(0).label);
		List<List<Integer>> found = new ArrayList<List<Integer>>();
		for (SolutionList chain : SolverFrameTest.solutions(l))
			found.add(chain.get(tick).getRanges());
		return found;
	}

	private static Set<Integer> chord(List<Integer> steps) {
		Set<Integer> set = new HashSet<Integer>();
		for (int step : steps)
			set.add(step % 7);
		return set;
	}

	private static Set<Integer> set(Integer... letters) {
		return new HashSet<Integer>(Arrays.asList(letters));
	}

	@Test
	void tickPanelsRestrictTheSolutions() throws Exception {
		Launcher l = SolverFrameTest.exercise();
		try {
			SolverFrame f = SolverFrameTest.open(l, 0);
			TickPanel p = f.settingsPanels.get(0);
			int all = search(l, 0).size();

			// chord roots: A instead of C gives A minor over the bass C
			TestApp.edt(() -> { p.flagsPanel.flagBox5.doClick(); p.flagsPanel.flagBox0.doClick(); });
			List<List<Integer>> found = search(l, 0);
			assertFalse(found.isEmpty());
			for (List<Integer> v : found)
				assertEquals(set(5, 0, 2), chord(v), v.toString());
			TestApp.edt(() -> { p.flagsPanel.flagBox5.doClick(); p.flagsPanel.flagBox0.doClick(); });

			// complexity: with the seventh box every chord is C E G B
			TestApp.edt(() -> p.labelsPanel.removeTickCheck.doClick());
			found = search(l, 0);
			assertFalse(found.isEmpty());
			for (List<Integer> v : found)
				assertEquals(set(0, 2, 4, 6), chord(v), v.toString());
			TestApp.edt(() -> p.labelsPanel.removeTickCheck.doClick());

			// inversions: the bass is the root, so without root position nothing is found
			TestApp.edt(() -> p.optionsPanel.voice0Check.doClick());
			assertTrue(search(l, 0).isEmpty());
			TestApp.edt(() -> p.optionsPanel.voice0Check.doClick());

			// voices: the soprano, once not kept, is searched too
			TestApp.edt(() -> p.choicesPanel.checkBoxes.get(0).doClick());
			found = search(l, 0);
			assertTrue(found.size() > all);
			assertTrue(found.stream().anyMatch(v -> v.get(0) != 44));
			TestApp.edt(() -> p.choicesPanel.checkBoxes.get(0).doClick());

			// ranges: the tenor keeps within two steps of where it starts, the alto is free
			TestApp.edt(() -> p.getValuesPanel().spinners.get(1).setValue(2));
			found = search(l, 0);
			assertFalse(found.isEmpty());
			assertTrue(found.size() < all);
			int low = found.stream().mapToInt(v -> v.get(2)).min().getAsInt();
			int high = found.stream().mapToInt(v -> v.get(2)).max().getAsInt();
			assertTrue(high - low <= 4, low + ".." + high);
			assertTrue(found.stream().mapToInt(v -> v.get(1)).max().getAsInt() - found.stream().mapToInt(v -> v.get(1)).min().getAsInt() > 4);
		} finally {
			TestApp.stop(l);
		}
	}

	@Test
	void countCursorLevelIncoherenceAndLockConstrainTheSearch() throws Exception {
		Launcher l = SolverFrameTest.exercise();
		try {
			SolverFrame f = SolverFrameTest.open(l, 0);
			TickPanel p = f.settingsPanels.get(0);

			// the level combo fixes the chord to a seventh chord
			TestApp.edt(() -> p.labelsPanel.rootCombo.setSelectedIndex(4));
			for (List<Integer> v : search(l, 0))
				assertTrue(chord(v).contains(6), v.toString());
			TestApp.edt(() -> p.labelsPanel.rootCombo.setSelectedIndex(0));

			// third and ninth without the fifth miss two degrees: only an incoherent chord
			TestApp.edt(() -> { p.labelsPanel.addTickCheck.doClick(); p.labelsPanel.soundCheck.doClick(); });
			assertTrue(search(l, 0).isEmpty());
			TestApp.edt(() -> p.getConstraintPanel().optionFBox.doClick());
			List<List<Integer>> found = search(l, 0);
			assertFalse(found.isEmpty());
			for (List<Integer> v : found)
				assertEquals(set(0, 2, 1), chord(v), v.toString());
			TestApp.edt(() -> { p.labelsPanel.addTickCheck.doClick(); p.labelsPanel.soundCheck.doClick(); p.getConstraintPanel().optionFBox.doClick(); });

			// locked to the first key, a search over all keys keeps only keys that leave its notes in C major
			KeyWare c = (KeyWare) l.model.tonalities.units.wares.get(0);
			SolverFrameTest.search(l, null);
			List<Integer> keys = new ArrayList<Integer>(p.navPanel.indexList);
			TestApp.edt(() -> p.getConstraintPanel().optionGBox.doClick());
			SolverFrameTest.search(l, null);
			assertTrue(keys.containsAll(p.navPanel.indexList) && p.navPanel.indexList.size() < keys.size());
			for (int k : p.navPanel.indexList)
				assertTrue(c.sharpPitches[l.model.scoreItems.noteData.keys[k][44].basicSt] && c.sharpPitches[l.model.scoreItems.noteData.keys[k][28].basicSt]);
			TestApp.edt(() -> p.getConstraintPanel().optionGBox.doClick());

			// two ticks: "<= 0" lets no voice repeat its note into tick 1; a cursor of 3 follows only
			// the 3 best candidates of tick 0
			TestApp.edt(() -> p.navPanel.plusButton.doClick());
			TickPanel p0 = f.settingsPanels.get(0), p1 = f.settingsPanels.get(1);
			Set<List<Integer>> starts = new HashSet<List<Integer>>(search(l, 0));
			int all = SolverFrameTest.solutions(l).size();
			TestApp.edt(() -> p1.getConstraintPanel().relationBox.setSelectedIndex(0));
			List<List<Integer>> first = search(l, 0);
			assertTrue(!first.isEmpty() && first.size() < all);
			for (int i = 0; i < first.size(); i++)
				for (int v = 0; v < 4; v++)
					assertFalse(first.get(i).get(v).equals(SolverFrameTest.solutions(l).get(i).get(1).getRanges().get(v)));
			TestApp.edt(() -> p1.getConstraintPanel().relationBox.setSelectedIndex(2));
			TestApp.edt(() -> p0.getConstraintPanel().maxSpinner.setValue(3));
			Set<List<Integer>> kept = new HashSet<List<Integer>>(search(l, 0));
			assertTrue(kept.size() <= 3 && kept.size() < starts.size(), kept + " of " + starts);
		} finally {
			TestApp.stop(l);
		}
	}

}
