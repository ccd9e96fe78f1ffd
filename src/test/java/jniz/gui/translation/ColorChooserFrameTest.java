/*
 * Picks a passing-note colour in the colours window, then checks that it is applied at once, saved
 * to resources/jnz.conf as "r,g,b", and read back by a second Launcher. The pedal colour is
 * checked unchanged, which shows that only the chosen colour moved.
 */
package jniz.gui.translation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

import jniz.Launcher;
import jniz.TestApp;
import jniz.midi.files.TextMapReader;

class ColorChooserFrameTest {

	/** The passing-note colour picked in the colours window is used, saved, and read again by a new window. */
	@Test
	void passingColourIsSavedAndReadAgain() throws Exception {
		Launcher l = TestApp.start();
		Launcher again = null;
		try {
			TestApp.edt(() -> {
				// Settings menu item 0 opens the settings frame, and its button opens the
				// non-harmonic colours window.
				l.window.mainFrame.menuBar.getSettingsMenu().getItem(0).doClick();
				l.window.mainFrame.settingsFrame.nhtColorsButton.doClick();
				ColorChooserFrame frame = l.window.mainFrame.nhtColorsFrame;
				assertTrue(frame.isShowing());
				frame.passingButton.doClick();
				// Setting the chooser's colour updates the passing wares and the button's
				// foreground before setColor returns.
				frame.colorChooser.setColor(new Color(10, 20, 30));
				assertEquals(new Color(10, 20, 30), l.model.scoreItems.noteData.nonHarmonicWares.passing.color);
				assertEquals(new Color(10, 20, 30), frame.passingButton.getForeground());
			});
			// a toggle in the errors settings saves the config again, the new colour with it
			TestApp.edt(() -> {
				l.window.mainFrame.menuBar.getSettingsMenu().getItem(2).doClick();
				l.window.mainFrame.ruleSettingsFrame.consecutiveFifthsBox.doClick();
			});
			HashMap<Object, Object> conf = new HashMap<Object, Object>();
			new TextMapReader().read("resources/jnz.conf", conf, false);
			assertEquals("10,20,30", conf.get("passing_color"));
			// A second Launcher reads the config again from scratch.
			again = TestApp.edt(() -> new Launcher(null));
			assertEquals(new Color(10, 20, 30), again.model.scoreItems.noteData.nonHarmonicWares.passing.color);
			assertEquals(new Color(0, 255, 0), again.model.scoreItems.noteData.nonHarmonicWares.pedal.color);
		} finally {
			TestApp.stop(l);
			if (again != null)
				TestApp.stop(again);
		}
	}
}
