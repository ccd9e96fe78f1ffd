package jniz.midi.ports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JSlider;

import org.junit.jupiter.api.Test;

import app.pitch.ui.PitchDetectorFrame;
import be.tarsos.dsp.pitch.PitchProcessor.PitchEstimationAlgorithm;
import jniz.Launcher;
import jniz.TestApp;
import jniz.gui.menu.MidiMenusTest;
import jniz.midi2.MidiInputReceiverTest;

class PitchDetectorTest {

	/**
	 * Puts a sine tone into the sound in (ALSA's file plugin reads /tmp/in.raw: 16-bit LE mono
	 * 44.1 kHz) for 0.4 s, less than a note is held, then 10 s of silence (the line reads on).
	 */
	static void tone(double hz) throws Exception {
		byte[] b = new byte[2 * 44100 * 10];
		for (int i = 0; i < 17640; i++) {
			short v = (short) (20000 * Math.sin(2 * Math.PI * hz * i / 44100));
			b[2 * i] = (byte) v;
			b[2 * i + 1] = (byte) (v >> 8);
		}
		Files.write(Paths.get("/tmp/in.raw"), b);
	}

	/** Chooses the first audio input of the Audio To Midi menu; returns its item. */
	static JMenuItem listen(Launcher l) throws Exception {
		// ALSA's file plugin gives silence to a read larger than the line's buffer: the detector
		// opens a buffer of bufferSize bytes, so it reads in steps of half its bufferSize samples.
		l.devices.pitchSettings.pitchDetector.overlap = l.devices.pitchSettings.pitchDetector.bufferSize / 2;
		return TestApp.edt(() -> {
			JMenuItem it = (JMenuItem) l.window.mainFrame.menuBar.playbackMenu.getMenuComponent(0);
			it.doClick();
			return it;
		});
	}

	static String log(Launcher l) throws Exception {
		return TestApp.edt(() -> l.window.mainFrame.pitchDetectorFrame.getTextArea().getText());
	}

	static void waitFor(Launcher l, String text) throws Exception {
		for (int i = 0; i < 100 && !log(l).contains(text); i++)
			Thread.sleep(50);
	}

	static <T extends Component> T find(Container c, Class<T> type, String name) {
		for (Component x : c.getComponents()) {
			if (type.isInstance(x) && (name == null || name.equals(((AbstractButton) x).getActionCommand())))
				return type.cast(x);
			if (x instanceof Container) {
				T found = find((Container) x, type, name);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@Test
	void choosingAnAudioInputStartsListening() throws Exception {
		Launcher l = TestApp.start();
		PitchDetector d = l.devices.pitchSettings.pitchDetector;
		try {
			tone(440);
			JMenuItem input = listen(l);
			assertEquals(Color.BLUE, input.getForeground());
			assertTrue(l.window.mainFrame.mainPanel.bottomPanel.recordRow.recordButtonPanel.getButton().isVisible());
			// a capture line reports running from its first read on the dispatching thread
			for (int i = 0; i < 100 && !d.line.isRunning(); i++)
				Thread.sleep(50);
			assertTrue(d.thread.isAlive() && d.line.isRunning());
			assertTrue(log(l).contains("Start listening on::" + input.getText() + " with algorithm:YIN"), log(l));
			// the tone is heard, and listening goes on without an input cell
			waitFor(l, "Note found: 69 semitones");
			assertTrue(log(l).matches("(?s).*Pitch detected at .*440\\.0\\dHz.*"), log(l));
			assertTrue(log(l).contains("Note found: 69 semitones"), log(l));
			assertTrue(d.thread.isAlive());
		} finally {
			d.stopListening();
			TestApp.stop(l);
		}
	}

	@Test
	void aSungNoteIsEnteredAtTheInputCell() throws Exception {
		Launcher l = TestApp.start();
		PitchDetector d = l.devices.pitchSettings.pitchDetector;
		try {
			MidiInputReceiverTest.pickInputCell(l);
			tone(261.63);
			d.overlap = d.bufferSize / 2;
			CountDownLatch busy = TestApp.edt(() -> {
				((JMenuItem) l.window.mainFrame.menuBar.playbackMenu.getMenuComponent(0)).doClick();
				return MidiInputReceiverTest.busySwingThread();
			});
			for (int i = 0; i < 100 && !l.window.mainFrame.pitchDetectorFrame.getTextArea().getText().contains("Note found"); i++)
				Thread.sleep(50);
			// the score is changed on the Swing thread only
			int cell = l.devices.midiPlayer.manager.highlight.itemIndex;
			busy.countDown();
			assertEquals(0, cell);
			waitFor(l, "Note found");
			d.stopListening();
			// C4, once
			assertEquals("60 77 77", MidiInputReceiverTest.topVoice(l));
			assertEquals(1, l.devices.midiPlayer.manager.highlight.itemIndex);
			assertTrue(log(l).contains("Note found: 60 semitones"), log(l));
		} finally {
			d.stopListening();
			TestApp.stop(l);
		}
	}

	@Test
	void theSettingsWindowTunesTheDetector() throws Exception {
		Launcher l = TestApp.start();
		PitchDetector d = l.devices.pitchSettings.pitchDetector;
		try {
			PitchDetectorFrame f = TestApp.edt(() -> {
				MidiMenusTest.item(l.window.mainFrame.menuBar.playbackMenu, "Audio To Midi settings").doClick();
				return l.window.mainFrame.pitchDetectorFrame;
			});
			assertTrue(f.isVisible());
			TestApp.edt(() -> {
				JSlider threshold = find(f, JSlider.class, null);
				threshold.setValue(20);
			});
			assertEquals(20, d.noteStabilizer.requiredCount);
			tone(440);
			listen(l);
			// another algorithm restarts listening with it
			TestApp.edt(() -> find(f, AbstractButton.class, "MPM").doClick());
			assertEquals(PitchEstimationAlgorithm.MPM, d.algorithm);
			assertTrue(log(l).contains("with algorithm:MPM"), log(l));
			assertTrue(d.thread.isAlive());
		} finally {
			d.stopListening();
			TestApp.stop(l);
		}
	}

	@Test
	void theRecordButtonStopsListening() throws Exception {
		Launcher l = TestApp.start();
		PitchDetector d = l.devices.pitchSettings.pitchDetector;
		try {
			tone(440);
			listen(l);
			Thread listening = d.thread;
			TestApp.edt(() -> l.window.mainFrame.mainPanel.bottomPanel.recordRow.recordButtonPanel.getButton().doClick());
			listening.join(2000);
			assertFalse(listening.isAlive());
			assertNull(d.mixer);
			assertFalse(l.window.mainFrame.mainPanel.bottomPanel.recordRow.recordButtonPanel.getButton().isVisible());
		} finally {
			TestApp.stop(l);
		}
	}

	@Test
	void aNoteIsTakenAfterTenRepeatsAndNotAgainWhileHeld() {
		NoteStabilizer s = new NoteStabilizer();
		for (int i = 0; i < 10; i++) {
			assertEquals(-1, s.submit(60));
			// another candidate does not reset the count
			assertEquals(-1, s.submit(67));
		}
		assertEquals(60, s.submit(60));
		// the counts start again: 67 needs ten more
		assertEquals(-1, s.submit(67));
		// the same note is dropped while held
		for (int i = 0; i < 12; i++)
			assertEquals(-1, s.submit(60));
		s.lastNoteTime -= s.holdMillis;
		for (int i = 0; i < 10; i++)
			assertEquals(-1, s.submit(60));
		assertEquals(60, s.submit(60));
	}
}
