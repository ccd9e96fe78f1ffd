/*
 * Checks that choices made in the settings and rules windows reach the solver. Both tests start
 * from SolverFrameTest.exercise() and use its helpers to open a solver on tick 0, run a search in
 * a key and read the solutions found. The first test saves three solver options, checks them in
 * the config file, and then sees a solver opened afterwards search the tick's own key and apply a
 * solution at once. The second test turns off two crossing rules while a solver is open and
 * searches the same key again.
 */
package jniz.gui.translation;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.HashMap;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

import jniz.Launcher;
import jniz.TestApp;
import jniz.midi.files.TextMapReader;
import jniz.solver.panel.SolverFrame;
import jniz.solver.panel.SolverFrameTest;

class SolverSettingsTest {

	/**
	 * Depth-first walk of the component tree that returns the first component of the given type; a
	 * null text matches any, while a non-null text is compared through JCheckBox.getText, so it is
	 * used to look up check boxes.
	 */
	private static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (text == null || text.equals(((JCheckBox) child).getText())))
				return type.cast(child);
			T found = child instanceof Container ? find((Container) child, type, text) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	void solverOptionsAreSavedAndUsedByTheNextSolver() throws Exception {
		Launcher l = SolverFrameTest.exercise();
		try {
			TestApp.edt(() -> l.window.mainFrame.menuBar.getSettingsMenu().getItem(0).doClick());
			SettingsFrame frame = l.window.mainFrame.settingsFrame;
			assertTrue(frame.multiTonesCheck.isSelected() && frame.automaticSearchCheck.isSelected());
			assertFalse(frame.minorTonsCheck.isSelected());
			// Each click saves at once, so the file read next holds all three changes.
			TestApp.edt(() -> { frame.multiTonesCheck.doClick(); frame.automaticSearchCheck.doClick(); frame.minorTonsCheck.doClick(); });
			HashMap<Object, Object> conf = new HashMap<Object, Object>();
			new TextMapReader().read("resources/jnz.conf", conf, false);
			assertEquals("false", conf.get("multiTones"));
			assertEquals("false", conf.get("automaticSearch"));
			assertEquals("true", conf.get("minorTonsControl"));
			assertTrue(l.settings.getMinorTonsControl());

			// without multi-tones the solver searches the tick's own key at once and applies its best solution
			SolverFrame solver = SolverFrameTest.open(l, 0);
			assertFalse(solver.getMultiTones());
			assertFalse(solver.getAutomaticSearch());
			// With a null text this takes the first combo box in the solver window; index 1 shows
			// a solution was picked without any click, and the tick's notes equal the ranges of
			// the first solution's first tick.
			JComboBox<?> chooser = find(solver.getContentPane(), JComboBox.class, null);
			assertEquals(1, chooser.getSelectedIndex());
			assertNotEquals(-1, SolverFrameTest.notes(l, 0)[1]);
			assertArrayEquals(SolverFrameTest.solutions(l).get(0).get(0).getRanges().stream().mapToInt(i -> i).toArray(), SolverFrameTest.notes(l, 0));

			// the solver's sound box switches the sound solver off
			assertTrue(l.devices.solverConfig.isSoundSolver());
			// The auto-play box is found by its own label text, taken from the solver, rather than
			// by its position.
			TestApp.edt(() -> find(solver.getContentPane(), JCheckBox.class, solver.getAutoPlayText()).doClick());
			assertFalse(l.devices.solverConfig.isSoundSolver());
		} finally {
			TestApp.stop(l);
		}
	}

	@Test
	void rulesSwitchedOffInTheRulesWindowReachTheOpenSolver() throws Exception {
		Launcher l = SolverFrameTest.exercise();
		try {
			SolverFrameTest.open(l, 0);
			// The same key label is used for both searches, so the solution counts before and
			// after the rule change compare like for like.
			String c = l.model.tonalities.units.wares.get(0).label;
			SolverFrameTest.search(l, c);
			int before = SolverFrameTest.solutions(l).size();
			// The third item of the Settings menu opens the rules window.
			TestApp.edt(() -> l.window.mainFrame.menuBar.getSettingsMenu().getItem(2).doClick());
			RuleSettingsFrame rules = l.window.mainFrame.ruleSettingsFrame;
			TestApp.edt(() -> { rules.crossingVoicesBox.doClick(); rules.crossingExtremeVoicesBox.doClick(); });
			SolverFrameTest.search(l, c);
			// the tenor may now go under the bass
			assertTrue(SolverFrameTest.solutions(l).size() > before);
			assertTrue(SolverFrameTest.solutions(l).stream().anyMatch(s -> s.get(0).getRanges().get(2) < 28));
		} finally {
			TestApp.stop(l);
		}
	}
}
