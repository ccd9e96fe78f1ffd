/*
 * Checks that the record button appears only while the audio input is listening, and that clicking
 * it ends the listening thread, hides the button again and clears the pitch detector's dispatcher.
 */
package jniz.gui.main.board.footer.record;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

import jniz.Launcher;
import jniz.TestApp;

/** The record button, shown while listening, stops the audio input. */
class RecordButtonPanelTest {

	@Test
	void recordButtonStopsListening() throws Exception {
		Launcher l = TestApp.start();
		try {
			RecordButtonPanel record = l.window.mainFrame.mainPanel.bottomPanel.recordRow.recordButtonPanel;
			// The thread is returned from the Swing call so the test thread, not the Swing thread,
			// can wait on it.
			Thread listening = TestApp.edt(() -> {
				assertFalse(record.getButton().isVisible());
				// the first audio input of the Audio to MIDI menu starts listening
				((JMenuItem) l.window.mainFrame.menuBar.playbackMenu.getMenuComponent(0)).doClick();
				assertTrue(record.getButton().isVisible());
				assertTrue(record.getButton().getToolTipText().contains(l.devices.pitchSettings.pitchDetector.mixer.getMixerInfo().getName()));
				return l.devices.pitchSettings.pitchDetector.thread;
			});
			assertTrue(listening.isAlive());
			TestApp.edt(() -> record.getButton().doClick());
			// Waits at most five seconds for the thread to end.
			listening.join(5000);
			assertFalse(listening.isAlive());
			assertFalse(record.getButton().isVisible());
			assertNull(l.devices.pitchSettings.pitchDetector.dispatcher);
		} finally {
			TestApp.stop(l);
		}
	}
}
