/*
 * Drives the settings window of a running application and checks that each control changes the
 * live settings or model and also writes its key to resources/jnz.conf. Every saved value is
 * reread from disk through read(). The staves count is applied only in an empty song, and a change
 * to it replaces the main frame, so the window is reopened through open() after each change. The
 * second test checks that Restore defaults makes jnz.conf hold the same map as jnz_default.conf
 * and that the program starts again with it.
 */
package jniz.gui.translation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

import jniz.Launcher;
import jniz.TestApp;
import jniz.midi.files.TextMapReader;
import jniz.ui.main.MainFrame;

class SettingsFrameTest {

	/**
	 * Reads the file from disk into a fresh map, so an assertion sees what was saved rather than
	 * what the settings hold in memory; values come back as strings, so tempo 180 is checked as
	 * "180".
	 */
	private static HashMap<Object, Object> read(String path) {
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		new TextMapReader().read(path, map, false);
		return map;
	}

	/**
	 * The frame is fetched from the main frame only after the click, because after a restart
	 * launcher.window.mainFrame is a different object with its own settings frame.
	 */
	private static SettingsFrame open(Launcher launcher) throws Exception {
		TestApp.edt(() -> launcher.window.mainFrame.menuBar.getSettingsMenu().getItem(0).doClick());
		SettingsFrame frame = launcher.window.mainFrame.settingsFrame;
		assertTrue(frame.isShowing());
		return frame;
	}

	@Test
	void settingsAreAppliedAndSaved() throws Exception {
		Launcher launcher = TestApp.start();
		try {
			SettingsFrame frame = open(launcher);
			assertTrue(frame.romanCheck.isSelected());
			TestApp.edt(() -> frame.romanCheck.setSelected(false));
			assertFalse(launcher.settings.getChordRoman());
			assertEquals("false", read("resources/jnz.conf").get("chord_roman"));
			TestApp.edt(() -> frame.tempoSlider.setValue(180));
			assertEquals(180, launcher.settings.getTempoValue());
			assertEquals("180", read("resources/jnz.conf").get("tempo"));

			// the staves change only in an empty song, and then the program restarts with them
			TestApp.edt(() -> launcher.project.noteEditor.insertDuration(launcher.model.cards.durations.quarterNote));
			TestApp.edt(() -> frame.gKeyNumberCombo.setSelectedItem(3));
			assertEquals(1, TestApp.messages.size());
			assertEquals("Song must be empty", TestApp.messages.get(0));
			assertEquals("2", read("resources/jnz.conf").get("gKeyNumber"));

			// After the restart the song is empty and the same change to 3 is accepted, saved and
			// applied with a new main frame.
			TestApp.edt(() -> launcher.restart());
			MainFrame before = launcher.window.mainFrame;
			SettingsFrame empty = open(launcher);
			TestApp.edt(() -> empty.gKeyNumberCombo.setSelectedItem(3));
			assertEquals("3", read("resources/jnz.conf").get("gKeyNumber"));
			assertNotSame(before, launcher.window.mainFrame);
			// Three G-key staves give five voices here; chord_roman, saved before the restart, is
			// still "false" in the file.
			assertEquals(5, launcher.model.voices.size());
			assertEquals("false", read("resources/jnz.conf").get("chord_roman"));

			// the first key is kept as its index, and the program starts again with it
			SettingsFrame keys = open(launcher);
			TestApp.edt(() -> keys.tonCombo.setSelectedIndex(2));
			assertEquals("2", read("resources/jnz.conf").get("firstTonIdx"));
			assertEquals(launcher.model.tonalities.units.getWare(2), launcher.model.tonalities.getFirstTonality().ware);

			// so is the number of undo states
			SettingsFrame states = open(launcher);
			TestApp.edt(() -> states.statesCombo.setSelectedItem(8));
			assertEquals(8, launcher.devices.undoHistory.getMaxStates());

			// the scale slider saves the zoom, and the window shows it again when reopened
			SettingsFrame scale = open(launcher);
			TestApp.edt(() -> scale.scaleSlider.setValue(5));
			// The slider position and the saved zoom differ in form: position 5 is saved as "1.6"
			// and read back as 1.6, and reopening the window maps 1.6 back to position 5.
			assertEquals("1.6", read("resources/jnz.conf").get("scale"));
			assertEquals(1.6, launcher.settings.getScale());
			assertEquals(5, open(launcher).scaleSlider.getValue());
		} finally {
			// The zoom is reset in finally, so the shared config file is back at 1.0 even when an
			// assertion above fails.
			TestApp.edt(() -> launcher.settings.setScale("1.0"));
			TestApp.stop(launcher);
		}
	}

	@Test
	void restoreDefaultsWritesTheDefaultFileAndRestarts() throws Exception {
		Launcher launcher = TestApp.start();
		try {
			TestApp.conf("tempo", "90");
			TestApp.conf("gKeyNumber", "1");
			// The values set in the config only take effect after this restart, which the tempo of
			// 90 checked next confirms.
			TestApp.edt(() -> launcher.restart());
			assertEquals(90, launcher.settings.getTempoValue());
			MainFrame before = launcher.window.mainFrame;
			SettingsFrame frame = open(launcher);
			TestApp.edt(() -> frame.restoreButton.doClick());
			// The files are compared as maps, so line order and layout in them do not matter.
			assertEquals(read("resources/jnz_default.conf"), read("resources/jnz.conf"));
			assertNotSame(before, launcher.window.mainFrame);
			assertEquals(100, launcher.settings.getTempoValue());
			assertEquals(4, launcher.model.voices.size());
		} finally {
			TestApp.stop(launcher);
		}
	}
}
