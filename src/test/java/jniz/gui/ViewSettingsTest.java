package jniz.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;

import org.junit.jupiter.api.Test;

import jniz.Launcher;
import jniz.TestApp;

class ViewSettingsTest {

	@Test
	void windowSizeComesFromVoicesCustomSizeOrScreen() throws Exception {
		Launcher launcher = TestApp.start();
		try {
			ViewSettings vs = launcher.window.settings;
			// mode 0: the height holds the staves of every voice, the width whole notes of the screen
			int voices = launcher.settings.getTotalKeyNumber();
			assertEquals(vs.titleHeight + vs.gapHeight + vs.footerHeight + vs.statusBarHeight + voices * vs.staveHeight, vs.panelHeight);
			int screen = Toolkit.getDefaultToolkit().getScreenSize().width;
			assertEquals(vs.fixedWidth - vs.noteWidth + (screen - vs.fixedWidth) / vs.noteWidth * vs.noteWidth, vs.panelWidth);
			assertEquals(vs.panelHeight, launcher.window.mainFrame.mainPanel.getHeight());

			// mode 2: the size set in the config, cut to whole notes
			TestApp.conf("dimensionSelector", "2");
			TestApp.conf("customDimension", "1000,600");
			TestApp.edt(() -> launcher.restart());
			vs = launcher.window.settings;
			assertEquals(600, vs.panelHeight);
			assertEquals(vs.fixedWidth - vs.noteWidth + (1000 - vs.fixedWidth) / vs.noteWidth * vs.noteWidth, vs.panelWidth);
			assertEquals((1000 - vs.fixedWidth) / vs.noteWidth, vs.noteCount);
			assertTrue(TestApp.messages.isEmpty(), TestApp.messages.toString());

			// a size too low for one stave: the program says the screen is too small
			TestApp.conf("customDimension", "1000,100");
			TestApp.edt(() -> launcher.restart());
			assertEquals(1, TestApp.messages.size());
			assertTrue(TestApp.messages.get(0).contains("height resolution is too small"), TestApp.messages.get(0));

			// a size too narrow for one note: the program says so, then opens on the screen size
			TestApp.conf("customDimension", "200,100");
			TestApp.edt(() -> launcher.restart());
			assertTrue(TestApp.messages.get(1).contains("width resolution is too small"), TestApp.messages.get(1));
			vs = launcher.window.settings;
			assertEquals((screen - vs.fixedWidth) / vs.noteWidth, vs.noteCount);
			assertEquals(Toolkit.getDefaultToolkit().getScreenSize().height, vs.panelHeight);
		} finally {
			TestApp.stop(launcher);
		}
	}
}
