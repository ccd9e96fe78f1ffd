/*
 * Checks that a right click on the staff panel opens the circle-of-fifths window. It also checks
 * that the window's picture depends on the configured language, which takes effect after a
 * restart.
 */
package app.ui.staff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import jniz.Launcher;
import jniz.TestApp;

class FifthsCycleTest {

	/**
	 * Asserts the window is closed, right-clicks the staff and returns the icon of the first label
	 * in the window.
	 */
	private static ImageIcon rightClickKeySignature(Launcher launcher) throws Exception {
		StaffPanel staff = TestApp.find(launcher.window.mainFrame, StaffPanel.class);
		assertFalse(launcher.window.mainFrame.fifthsCycleFrame.isShowing());
		TestApp.edt(() -> staff.dispatchEvent(new MouseEvent(staff, MouseEvent.MOUSE_CLICKED, 0,
				InputEvent.BUTTON3_MASK, 5, 5, 1, false, MouseEvent.BUTTON3)));
		assertTrue(launcher.window.mainFrame.fifthsCycleFrame.isShowing());
		ImageIcon icon = (ImageIcon) TestApp.find(launcher.window.mainFrame.fifthsCycleFrame, JLabel.class).getIcon();
		// A positive width shows the image was loaded.
		assertTrue(icon.getIconWidth() > 0);
		return icon;
	}

	@Test
	void rightClickOnTheKeySignatureShowsTheCircleOfFifths() throws Exception {
		Launcher launcher = TestApp.start();
		try {
			// The icon's description is its resource path.
			assertEquals("resources/fifths_cycle.png", rightClickKeySignature(launcher).getDescription());
			// the French picture for the fr_FR locale
			TestApp.conf("appLanguage", "fr_FR");
			// The language is read when the window is rebuilt, so the application restarts on the
			// event thread.
			TestApp.edt(() -> launcher.restart());
			assertEquals("resources/cycle_quintes.png", rightClickKeySignature(launcher).getDescription());
		} finally {
			TestApp.stop(launcher);
		}
	}
}
