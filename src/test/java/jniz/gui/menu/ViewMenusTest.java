/*
 * Checks the View-related menus of a running application: the scale slider, the look-and-feel menu
 * and the language menu. Each choice must take effect at once and be written to
 * resources/jnz.conf, which conf reads back. The scale, Fonts.current and the UIManager look and
 * feel are global, so the tests restore them in finally.
 */
package jniz.gui.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.HashMap;

import javax.swing.JMenuItem;
import javax.swing.JSlider;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

import fonts.Fonts;
import jniz.Launcher;
import jniz.TestApp;
import jniz.midi.files.TextMapReader;

class ViewMenusTest {

	/**
	 * Reads the config file, relative to the working directory, into a map. A key that is absent
	 * gives null.
	 */
	static String conf(String key) {
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		new TextMapReader().read("resources/jnz.conf", map, false);
		return (String) map.get(key);
	}

	@Test
	void scaleSliderZoomsTheScore() throws Exception {
		Launcher launcher = TestApp.start();
		try {
			// The panel width at scale 1.0, taken before the slider is moved.
			int width = launcher.window.settings.panelWidth;
			TestApp.edt(() -> launcher.window.mainFrame.menuBar.viewMenu.getItem(0).doClick());
			assertTrue(launcher.window.mainFrame.scaleFrame.isShowing());
			JSlider slider = TestApp.find(launcher.window.mainFrame.scaleFrame, JSlider.class);
			// The slider starts at 4 for scale 1.0. Value 6 gives 2.0 and value 2 gives 0.8, as
			// the assertions below show.
			assertEquals(4, slider.getValue());
			TestApp.edt(() -> slider.setValue(6));
			assertEquals(2.0, launcher.settings.getScale());
			assertEquals(Fonts.scale200, Fonts.current);
			assertEquals(width * 2, launcher.window.mainFrame.mainPanel.getWidth());
			TestApp.edt(() -> slider.setValue(2));
			assertEquals(0.8, launcher.settings.getScale());
			// The width is truncated to an int: (int) (width * 0.8).
			assertEquals((int) (width * 0.8), launcher.window.mainFrame.mainPanel.getWidth());
		} finally {
			// Scale and font are set back, or later tests would start zoomed.
			TestApp.edt(() -> launcher.settings.setScale("1.0"));
			Fonts.current = Fonts.scale100;
			TestApp.stop(launcher);
		}
	}

	@Test
	void lookAndFeelItemChangesTheThemeAndSavesIt() throws Exception {
		Launcher launcher = TestApp.start();
		String before = UIManager.getLookAndFeel().getClass().getName();
		try {
			// Finds the item by its text "Nimbus" in the look-and-feel menu held by the helpMenu
			// field.
			LookAndFeelMenu menu = launcher.window.mainFrame.menuBar.helpMenu;
			JMenuItem nimbus = null;
			for (int i = 0; i < menu.getItemCount(); i++)
				if (menu.getItem(i).getText().equals("Nimbus"))
					nimbus = menu.getItem(i);
			JMenuItem item = nimbus;
			TestApp.edt(() -> item.doClick());
			assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
			assertEquals("Nimbus", launcher.settings.getLookAndFeel());
			// The choice is saved under the key lookAndFeelUI.
			assertEquals("Nimbus", conf("lookAndFeelUI"));
			assertEquals(Color.BLUE, item.getForeground());
		} finally {
			TestApp.edt(() -> UIManager.setLookAndFeel(before));
			TestApp.stop(launcher);
		}
	}

	@Test
	void languageItemSelectsThePackAndSavesIt() throws Exception {
		Launcher launcher = TestApp.start();
		try {
			// An unknown locale, applied by the restart, leaves the language index at -1 and
			// reports "no language pack found".
			TestApp.conf("appLanguage", "xx_XX");
			TestApp.edt(() -> launcher.restart());
			assertEquals(-1, launcher.devices.languages.getIndex());
			assertTrue(TestApp.messages.get(0).contains("no language pack found"), TestApp.messages.toString());
			LanguageMenu menu = launcher.window.mainFrame.menuBar.scoreMenu;
			assertEquals("English en US", menu.getItem(0).getText());
			// Clicking item 0 selects pack 0 and saves en_US as appLanguage.
			TestApp.edt(() -> menu.getItem(0).doClick());
			assertEquals(0, launcher.devices.languages.getIndex());
			assertEquals("en_US", launcher.settings.getLocale());
			assertEquals("en_US", conf("appLanguage"));
		} finally {
			TestApp.stop(launcher);
		}
	}
}
