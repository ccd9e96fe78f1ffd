package jniz.gui.translation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

import jniz.Launcher;
import jniz.TestApp;
import jniz.midi.files.TextMapReader;

class RuleSettingsFrameTest {

	static String conf(String key) {
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		new TextMapReader().read("resources/jnz.conf", map, false);
		return (String) map.get(key);
	}

	/** A rule and an interval switched off in the window: the score is checked again and the choice is saved. */
	@Test
	void rulesAreSwitchedOffAndSaved() throws Exception {
		Launcher l = TestApp.start();
		Launcher again = null;
		try {
			RuleSettingsFrame frame = TestApp.edt(() -> {
				// IV-V, parallel fifths between soprano and bass, every voice moving by step
				TestApp.notes(l, new int[][] { { 72, 69, 60, 53 }, { 74, 67, 59, 55 } });
				JMenuItem item = l.window.mainFrame.menuBar.getSettingsMenu().getItem(0);
				for (int i = 0; !item.getText().equals(l.project.lookup("settings_menu_errors", "errors settings")); i++)
					item = l.window.mainFrame.menuBar.getSettingsMenu().getItem(i);
				item.doClick();
				return l.window.mainFrame.ruleSettingsFrame;
			});
			TestApp.edt(() -> {
				assertTrue(frame.isShowing());
				assertTrue(frame.consecutiveFifthsBox.isSelected());
				frame.consecutiveFifthsBox.setSelected(false);
				assertEquals(Collections.emptyList(), TestApp.ruleErrors(l));
				assertEquals("false", conf("consecutive_fifths_enabled"));
				// the major second (7th box) forbidden as a melodic interval
				frame.intervalBoxes.get(6).setSelected(false);
				assertEquals(Arrays.asList("AllowedMelodicInterval t1v0 t0v0", "AllowedMelodicInterval t1v1 t0v1", "AllowedMelodicInterval t1v3 t0v3"),
						TestApp.ruleErrors(l));
				assertEquals("false", conf("major_Second_enabled"));
				frame.consecutiveFifthsBox.setSelected(true);
				frame.intervalBoxes.get(6).setSelected(true);
				assertEquals(Arrays.asList("ConsecutiveFifthsRule t1v0 t1v3"), TestApp.ruleErrors(l));
				frame.consecutiveFifthsBox.setSelected(false);
			});
			// a new window reads the saved choice
			again = TestApp.edt(() -> new Launcher(null));
			assertFalse(again.devices.rules.intervalRules.voiceRules.consecutiveFifths.isEnabled());
		} finally {
			TestApp.stop(l);
			if (again != null)
				TestApp.stop(again);
		}
	}
}
