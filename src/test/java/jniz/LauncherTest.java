/*
 * Tests start-up, restart, the unsaved-work question, the saved state after a stave is added, and
 * the placing of a second window. Each test starts a fresh program with TestApp.start and always
 * calls TestApp.stop in finally. Every read or change of Swing state goes through TestApp.edt, so
 * it runs on the Swing thread, and an exception thrown there fails the test. Dialogs are answered
 * by TestApp's background answerer, which records each message in TestApp.messages and replies
 * with TestApp.answer.
 */
package jniz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JMenu;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import jniz.gui.menu.FileMenu;
import jniz.gui.menu.NewWindowMenu;
import jniz.ui.item.ItemPanel;
import jniz.ui.main.MainFrame;

class LauncherTest {

	@Test
	void startShowsTheMainWindowWithNameAndVersion() throws Exception {
		Launcher launcher = TestApp.start();
		try {
			assertTrue(TestApp.edt(() -> launcher.window.mainFrame.isShowing()));
			assertEquals("Jniz V3.2.5", TestApp.edt(() -> launcher.window.mainFrame.getTitle()));
			// An empty message list means no option dialog opened during start-up; the second
			// argument prints the captured texts if one did.
			assertTrue(TestApp.messages.isEmpty(), TestApp.messages.toString());
		} finally {
			TestApp.stop(launcher);
		}
	}

	@Test
	void restartBuildsAnEmptyAppOnTheSameLauncher() throws Exception {
		Launcher launcher = TestApp.start();
		// The frame is kept from before the restart so the test can check afterwards that it was
		// disposed, not reused.
		MainFrame old = launcher.window.mainFrame;
		try {
			// A note is inserted first so that a tick count of zero after the restart shows the
			// model was rebuilt, not kept.
			TestApp.edt(() -> launcher.project.noteEditor.insertDuration(launcher.model.cards.durations.quarterNote));
			TestApp.edt(() -> launcher.restart());
			assertFalse(old.isDisplayable());
			assertTrue(TestApp.edt(() -> launcher.window.mainFrame.isShowing()));
			assertEquals(0, launcher.model.ticks.size());
			assertSame(launcher, launcher.project.launcher);
		} finally {
			TestApp.stop(launcher);
		}
	}

	@Test
	void unsavedWorkIsConfirmedBeforeQuitting() throws Exception {
		Launcher launcher = TestApp.start();
		FileMenu fileMenu = launcher.window.mainFrame.menuBar.fileMenu;
		try {
			// A freshly started program counts as saved, so confirmUnsaved returns true without
			// asking, and no message is recorded.
			assertTrue(TestApp.edt(() -> launcher.isSaved()));
			assertTrue(TestApp.edt(() -> fileMenu.confirmUnsaved()));
			assertTrue(TestApp.messages.isEmpty());

			TestApp.edt(() -> launcher.project.noteEditor.insertDuration(launcher.model.cards.durations.quarterNote));
			assertFalse(TestApp.edt(() -> launcher.isSaved()));
			// The answerer uses this value as an option index when the pane has options and it is
			// in range, otherwise as the Integer value itself.
			TestApp.answer = JOptionPane.NO_OPTION;
			assertFalse(TestApp.edt(() -> fileMenu.confirmUnsaved()));
			// closing the window, the Exit item and Shift+Esc ask the same question; No keeps the program running
			TestApp.edt(() -> launcher.window.mainFrame.dispatchEvent(new WindowEvent(launcher.window.mainFrame, WindowEvent.WINDOW_CLOSING)));
			// The last item of the file menu is the Exit item.
			TestApp.edt(() -> fileMenu.getItem(fileMenu.getItemCount() - 1).doClick());
			ItemPanel staff = TestApp.find(launcher.window.mainFrame, ItemPanel.class);
			// The Shift+Esc press is passed straight to keyPressed instead of going through the
			// focus system.
			TestApp.edt(() -> staff.keyPressed(new KeyEvent(staff, KeyEvent.KEY_PRESSED, 0, InputEvent.SHIFT_DOWN_MASK,
					KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
			// Four questions: one from confirmUnsaved above, plus one each for window closing,
			// Exit and Shift+Esc.
			assertEquals(4, TestApp.messages.size());
			assertTrue(TestApp.messages.get(0).contains("not saved"), TestApp.messages.get(0));
			assertTrue(TestApp.edt(() -> launcher.window.mainFrame.isShowing()));
			TestApp.answer = JOptionPane.YES_OPTION;
			assertTrue(TestApp.edt(() -> fileMenu.confirmUnsaved()));

			TestApp.edt(() -> launcher.saveModel());
			assertTrue(TestApp.edt(() -> launcher.isSaved()));
		} finally {
			TestApp.stop(launcher);
		}
	}

	@Test
	void aStaveAddedAfterSavingIsStillUnsaved() throws Exception {
		Launcher launcher = TestApp.start();
		try {
			TestApp.edt(() -> {
				TestApp.notes(launcher, new int[][] { { 72, 67, 64, 48 } });
				launcher.saveModel();
				// the window is rebuilt for the new stave
				TestApp.click(TestApp.component(launcher.window.mainFrame.mainPanel.bodyPanel, jniz.ui.label.LabelPanel.class, 1),
						InputEvent.BUTTON1_MASK, 5, 5);
				// A new G-key stave is added after the save, so the saved state must turn false
				// again.
				launcher.window.mainFrame.popupMenus.stavePopup.newGKey(null);
				assertEquals(5, launcher.model.voices.size());
				assertFalse(launcher.isSaved());
			});
		} finally {
			TestApp.stop(launcher);
		}
	}

	@Test
	void newWindowOpensASecondProgramBesideTheFirst() throws Exception {
		Launcher launcher = TestApp.start();
		MainFrame first = launcher.window.mainFrame;
		// A one-element array lets the lambda hand the found frame out, since captured locals must
		// stay effectively final.
		MainFrame[] second = new MainFrame[1];
		try {
			TestApp.edt(() -> {
				for (int i = 0; i < first.menuBar.getMenuBar().getMenuCount(); i++) {
					JMenu menu = first.menuBar.getMenuBar().getMenu(i);
					if (menu instanceof NewWindowMenu)
						menu.getItem(0).doClick();
				}
				// The new window is taken to be the showing MainFrame that is not the first one.
				for (Frame f : Frame.getFrames())
					if (f instanceof MainFrame && f != first && f.isShowing())
						second[0] = (MainFrame) f;
			});
			assertTrue(second[0] != null);
			// the X server reports the new place asynchronously
			for (int i = 0; i < 40 && second[0].getX() != first.getX() + 10; i++)
				Thread.sleep(50);
			// The second window is expected 10 pixels right of and 10 pixels above the first.
			assertEquals(first.getX() + 10, second[0].getX());
			assertEquals(first.getY() - 10, second[0].getY());
			assertTrue(first.isShowing());
		} finally {
			// Only the first program is stopped by TestApp.stop, so the second frame is disposed
			// here.
			if (second[0] != null)
				TestApp.edt(() -> second[0].dispose());
			TestApp.stop(launcher);
		}
	}
}
