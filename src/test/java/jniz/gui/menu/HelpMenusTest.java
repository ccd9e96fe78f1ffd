/*
 * Clicks the help and about menu items of a started application and checks what each one shows or
 * hands on. The browser items must fail with the platform's BROWSE error. The shortcuts window
 * must stay open without blocking. The about and licence texts are read from the messages TestApp
 * collects.
 */
package jniz.gui.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JMenu;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import jniz.Launcher;
import jniz.TestApp;

// The manual, the contact form and PayPal are handed to Desktop.browse; this machine's desktop
// has no BROWSE action, so these tests check that each item reaches that hand-off.
class HelpMenusTest {

	/**
	 * Picks the item by index, so these tests depend on the order of the items in each menu.
	 */
	private static void click(JMenu menu, int item) throws Exception {
		TestApp.edt(() -> menu.getItem(item).doClick());
	}

	@Test
	void manualBugReportAndDonateHandOffToTheBrowser() throws Exception {
		Launcher launcher = TestApp.start();
		try {
			HelpMenu help = launcher.window.mainFrame.menuBar.exportMenu;
			// Menus and item indexes are paired by position: exportMenu item 0, exportMenu item 2
			// and trackMenu item 0. Each click must surface an UnsupportedOperationException that
			// names BROWSE.
			JMenu[] menus = { help, help, launcher.window.mainFrame.menuBar.trackMenu };
			int[] items = { 0, 2, 0 };
			for (int i = 0; i < menus.length; i++) {
				int n = i;
				UnsupportedOperationException e = assertThrows(UnsupportedOperationException.class, () -> click(menus[n], items[n]));
				assertTrue(e.getMessage().contains("BROWSE"), e.getMessage());
			}
		} finally {
			TestApp.stop(launcher);
		}
	}

	@Test
	void shortcutsWindowListsTheKeysWithoutBlocking() throws Exception {
		Launcher launcher = TestApp.start();
		// A one-element array lets the lambda on the event thread hand the dialog it found back to
		// the test.
		Dialog[] shown = new Dialog[1];
		try {
			click(launcher.window.mainFrame.menuBar.exportMenu, 1);
			TestApp.edt(() -> {
				for (Window w : Window.getWindows())
					if (w instanceof Dialog && w.isShowing() && "Keyboard shortcuts".equals(((Dialog) w).getTitle()))
						shown[0] = (Dialog) w;
			});
			assertTrue(shown[0] != null);
			// The dialog is not modal, so the click returned while the window stays open.
			assertFalse(shown[0].isModal());
			String text = (String) TestApp.find(shown[0], JOptionPane.class).getMessage();
			assertTrue(text.contains("Ctrl or Cmd + J: new Jniz instance"), text);
		} finally {
			if (shown[0] != null)
				TestApp.edt(() -> shown[0].dispose());
			TestApp.stop(launcher);
		}
	}

	@Test
	void aboutAndLicenceDialogsShowTheirTexts() throws Exception {
		Launcher launcher = TestApp.start();
		try {
			AboutMenu about = launcher.window.mainFrame.menuBar.layoutMenu;
			assertEquals("About Jniz", about.getItem(0).getText());
			click(about, 0);
			click(about, 1);
			// The two texts are kept in click order: about at index 0, the licence at 1.
			assertEquals(2, TestApp.messages.size());
			String info = TestApp.messages.get(0);
			assertTrue(info.startsWith("Jniz V3.2.5 written in Java"), info);
			// The about text includes the live core count and the working directory, so it is
			// checked against the values of the running JVM.
			assertTrue(info.contains("Cores: " + Runtime.getRuntime().availableProcessors()), info);
			assertTrue(info.contains("Jniz working directory: " + System.getProperty("user.dir")), info);
			String licence = TestApp.messages.get(1);
			assertTrue(licence.startsWith("READ CAREFULLY") && licence.contains("LIRE ATTENTIVEMENT"), licence);
		} finally {
			TestApp.stop(launcher);
		}
	}
}
