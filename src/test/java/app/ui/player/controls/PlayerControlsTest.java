/*
 * Drives the toolbar's play, pause, stop, navigation and speaker buttons against a running
 * application. Each test enters a song of C major ticks as MIDI input would, then watches shared
 * state while the player works on its own thread. That state is the sequencer's sequence, position
 * and tempo, the blue measure panels and the settings' zoomOffset. The play test also checks that
 * sound is produced. It reads the samples that this process writes to /tmp/out.wav, locating its
 * own output through the offsets under /proc/self.
 */
package app.ui.player.controls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import javax.sound.midi.Sequence;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.ui.player.measure.MeasureGrid;
import jniz.Launcher;
import jniz.TestApp;

/** The player buttons of the toolbar. */
class PlayerControlsTest {

	/**
	 * A fresh application is started before each test and shut down after it.
	 */
	Launcher l;

	@BeforeEach
	void start() throws Exception {
		l = TestApp.start();
	}

	@AfterEach
	void stop() throws Exception {
		// Playback is stopped first, so no sequence is still running when the application is shut
		// down.
		l.devices.midiPlayer.stop();
		TestApp.stop(l);
	}

	ControlPanel controls() {
		return l.window.mainFrame.mainPanel.topPanel.leftPanel;
	}

	/**
	 * n ticks of C major chords (soprano, alto, tenor, bass) entered as MIDI input does, without the
	 * sound of each note; the view follows as it scrolls on at the end of the page; back to the start.
	 */
	void song(int n) throws Exception {
		// Soprano to bass, matching the order of the item panels in a tick.
		int[] chord = { 72, 67, 64, 48 };
		TestApp.edt(() -> {
			l.settings.setSoundEnabled("false");
			// entered as from the MIDI keyboard, unheard
			l.settings.setKbdSound("false");
			for (int t = 0; t < n; t++)
				for (int v = 0; v < chord.length; v++) {
					// The view scrolls when it reaches the end of the page, so tick t sits in
					// panel t - zoomOffset.
					l.devices.midiPlayer.manager.highlight = l.window.mainFrame.mainPanel.bodyPanel.tickPanels
							.get(t - l.window.settings.zoomOffset).itemPanels.get(v);
					// selectPitch must accept each note; a refusal would leave the song short.
					assertTrue(l.project.scoreController.selectPitch(chord[v]));
				}
			l.devices.midiPlayer.manager.highlight = null;
			// Scrolls back to the first tick, so playback starts from there.
			l.window.settings.zoomOffset = 0;
			l.window.mainFrame.refresh();
			// Sound is turned back on only after entry, so the notes are heard only when the song
			// plays.
			l.settings.setSoundEnabled("true");
		});
	}

	void waitFor(java.util.function.BooleanSupplier done) throws Exception {
		// Polls every 10 ms, up to 1000 times (about 10 seconds). The final assertion then fails
		// if the condition never came true.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++)
			Thread.sleep(10);
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Where this process (each Gervill it opened, through ALSA's file plugin in ~/.asoundrc) writes
	 * /tmp/out.wav, by file descriptor; other programs writing the same file have their own offsets.
	 */
	static Map<String, Long> wavPositions() throws Exception {
		Map<String, Long> positions = new HashMap<String, Long>();
		// On Linux each entry is a symbolic link to an open file, and its fdinfo file has a "pos:"
		// line giving the descriptor's offset.
		for (File fd : new File("/proc/self/fd").listFiles())
			try {
				if (Files.readSymbolicLink(fd.toPath()).toString().equals("/tmp/out.wav"))
					for (String line : Files.readAllLines(Paths.get("/proc/self/fdinfo", fd.getName())))
						if (line.startsWith("pos:"))
							positions.put(fd.getName(), Long.parseLong(line.substring(4).trim()));
			} catch (IOException closedMeanwhile) {
			}
		return positions;
	}

	/**
	 * The loudest 16-bit sample this process wrote to /tmp/out.wav since the given positions, which
	 * move on to the end of what was read. Read soon after it is written: other programs may rewrite
	 * the file.
	 */
	static int listen(Map<String, Long> from) throws Exception {
		int max = 0;
		try (RandomAccessFile wav = new RandomAccessFile("/tmp/out.wav", "r")) {
			for (Map.Entry<String, Long> to : wavPositions().entrySet()) {
				// A descriptor not seen before is read from byte 44, just past a standard WAV
				// header.
				long start = from.containsKey(to.getKey()) ? from.get(to.getKey()) : 44;
				// Bytes to read = min(position, file length) - start, never below 0; for example,
				// start 44 and position 4140 read 4096 bytes.
				byte[] b = new byte[(int) Math.max(0, Math.min(to.getValue(), wav.length()) - start)];
				wav.seek(start);
				wav.readFully(b);
				// An odd start begins at index 1, keeping 16-bit samples aligned to even file
				// offsets. Samples are little-endian, and the cast to short restores the sign.
				for (int i = (int) (start % 2); i + 1 < b.length; i += 2)
					max = Math.max(max, Math.abs((short) ((b[i] & 0xff) | (b[i + 1] << 8))));
				// Moves the position on, so the next call reads only newer output.
				from.put(to.getKey(), start + b.length);
			}
		}
		return max;
	}

	@Test
	void playPlaysTheSongFromTheFirstTickShownWhileTheCursorFollowsAndTheSoundComesOut() throws Exception {
		song(4);
		l.settings.setTempo("60");
		// Taken before play, so audio written earlier is not counted.
		Map<String, Long> wav = wavPositions();
		int peak = 0;
		MeasureGrid grid = l.window.mainFrame.mainPanel.topPanel.centerPanel;
		TreeSet<Integer> highlighted = new TreeSet<Integer>();
		TreeSet<Integer> tempo = new TreeSet<Integer>();
		TestApp.edt(() -> controls().playerPanel.playSongPanel.playButton.doClick());
		waitFor(() -> l.devices.midiPlayer.playing);
		// Samples the cursor, the tempo and the sound until the player reports it has finished.
		while (l.devices.midiPlayer.playing) {
			for (int i = 0; i < 4; i++)
				if (grid.measurePanels.get(i).getForeground() == Color.BLUE)
					highlighted.add(i);
			if (l.devices.midiPlayer.manager.sequencer.isRunning())
				tempo.add(Math.round(l.devices.midiPlayer.manager.sequencer.getTempoInBPM()));
			peak = Math.max(peak, listen(wav));
			Thread.sleep(10);
		}
		// the cursor starts on the first tick and moves on
		assertTrue(highlighted.first() == 0 && highlighted.size() > 1, highlighted.toString());
		// 4 ticks of 4 voices give 16 note-on events.
		assertEquals(16, count(l.devices.midiPlayer.manager.sequencer.getSequence()));
		assertEquals("[60]", tempo.toString());
		// Listens for another half second or so, for audio written after playback ends.
		for (int i = 0; i < 50; i++, Thread.sleep(10))
			peak = Math.max(peak, listen(wav));
		// 1000 on a scale of 32767 separates sound from silence.
		assertTrue(peak > 1000, "silence in /tmp/out.wav");
		for (int i = 0; i < 4; i++)
			assertNotEquals(Color.BLUE, grid.measurePanels.get(i).getForeground());
		// from the second tick shown: the first tick is not played
		Sequence all = l.devices.midiPlayer.manager.sequencer.getSequence();
		TestApp.edt(() -> {
			l.window.settings.zoomOffset = 1;
			controls().playerPanel.playSongPanel.playSong();
		});
		// Waits for a new sequence object to show that playback has restarted.
		waitFor(() -> l.devices.midiPlayer.manager.sequencer.getSequence() != all);
		// Starting from the second tick leaves 3 ticks, or 12 note-ons.
		assertEquals(12, count(l.devices.midiPlayer.manager.sequencer.getSequence()));
	}

	static int count(Sequence s) {
		int n = 0;
		for (int i = 0; i < s.getTracks()[0].size(); i++)
			if (s.getTracks()[0].get(i).getMessage().getStatus() >> 4 == 9)
				n++;
		return n;
	}

	@Test
	void pauseHoldsAndResumesTheSongAndStopEndsIt() throws Exception {
		// 16 ticks make the song long enough to pause partway through.
		song(16);
		TestApp.edt(() -> controls().playerPanel.playSongPanel.playButton.doClick());
		// paused after the first quarter, so that the replay below is seen to start again before it
		waitFor(() -> l.devices.midiPlayer.manager.sequencer.getTickPosition() > l.model.cards.getDivisions());
		TestApp.edt(() -> controls().playerPanel.pauseSongPanel.pauseButton.doClick());
		assertTrue(l.devices.midiPlayer.paused);
		assertFalse(l.devices.midiPlayer.manager.sequencer.isRunning());
		long at = l.devices.midiPlayer.manager.sequencer.getTickPosition();
		Thread.sleep(300);
		// While paused, the position must not move for 300 ms.
		assertEquals(at, l.devices.midiPlayer.manager.sequencer.getTickPosition());
		TestApp.edt(() -> controls().playerPanel.pauseSongPanel.pauseButton.doClick());
		assertFalse(l.devices.midiPlayer.paused);
		assertTrue(l.devices.midiPlayer.manager.sequencer.isRunning());
		waitFor(() -> l.devices.midiPlayer.manager.sequencer.getTickPosition() > at);
		TestApp.edt(() -> controls().playerPanel.stopSongPanel.stopButton.doClick());
		assertFalse(l.devices.midiPlayer.playing);
		assertFalse(l.devices.midiPlayer.manager.sequencer.isRunning());
		// After stop, the play button shows the panel's disabled icon.
		assertEquals(controls().playerPanel.playSongPanel.getDisabledIcon(), controls().playerPanel.playSongPanel.playButton.getIcon());
		// play starts again from the first tick shown
		TestApp.edt(() -> controls().playerPanel.playSongPanel.playButton.doClick());
		waitFor(() -> l.devices.midiPlayer.manager.sequencer.isRunning());
		// Restarting from the first tick shown puts the position before the pause point.
		assertTrue(l.devices.midiPlayer.manager.sequencer.getTickPosition() < at);
	}

	@Test
	void navigationButtonsMoveTheViewByTickAndByPage() throws Exception {
		// noteCount is the number of ticks on one page, which is the page step of the navigation
		// buttons.
		int page = l.window.settings.noteCount;
		song(2 * page + 3);
		int last = l.model.ticks.size() - 1;
		// With 8 ticks a page, 19 ticks are entered and the last index, 18, falls within these
		// bounds.
		assertTrue(last >= 2 * page + 2 && last < 3 * page);
		NavigationPanel nav = controls().navigationPanel;
		TestApp.edt(() -> {
			nav.prevNextPanel.nextButton.doClick();
			nav.prevNextPanel.nextButton.doClick();
			assertEquals(2, l.window.settings.zoomOffset);
			// The first panel now shows tick 2.
			assertEquals(2, l.project.scoreController.itemFor(l.window.mainFrame.mainPanel.bodyPanel.tickPanels.get(0).itemPanels.get(0)).getTickIdx());
			nav.prevNextPanel.prevButton.doClick();
			assertEquals(1, l.window.settings.zoomOffset);
			// lastPanel.nextButton moves a whole page forward.
			nav.lastPanel.nextButton.doClick();
			assertEquals(1 + page, l.window.settings.zoomOffset);
			nav.lastPanel.nextButton.doClick();
			assertEquals(1 + 2 * page, l.window.settings.zoomOffset);
			nav.lastPanel.nextButton.doClick();
			// One more page would go past the last tick, so the offset stays put.
			assertEquals(1 + 2 * page, l.window.settings.zoomOffset);
			nav.lastPanel.endButton.doClick();
			// End puts the last tick first in the view.
			assertEquals(last, l.window.settings.zoomOffset);
			nav.prevNextPanel.nextButton.doClick();
			assertEquals(last, l.window.settings.zoomOffset);
			nav.firstPanel.prevButton.doClick();
			// firstPanel.prevButton moves a whole page back.
			assertEquals(last - page, l.window.settings.zoomOffset);
			nav.firstPanel.prevButton.doClick();
			nav.firstPanel.prevButton.doClick();
			// Paging back past the start stops at 0.
			assertEquals(0, l.window.settings.zoomOffset);
			nav.lastPanel.endButton.doClick();
			nav.firstPanel.startButton.doClick();
			assertEquals(0, l.window.settings.zoomOffset);
		});
	}

	@Test
	void speakerButtonTurnsTheSoundOfInsertedNotesOffAndOn() throws Exception {
		SpeakerPanel speaker = controls().speakerPanel;
		assertTrue(l.settings.isSoundEnabled());
		TestApp.edt(() -> speaker.speakerButton.doClick());
		assertFalse(l.settings.isSoundEnabled());
		assertEquals(speaker.getOffTooltip(), speaker.speakerButton.getToolTipText());
		// The sequence object is kept, to show afterwards that nothing was sent to the sequencer.
		Sequence before = l.devices.midiPlayer.manager.sequencer.getSequence();
		// notes entered with the mouse
		TestApp.edt(() -> TestApp.click(l.window.mainFrame.mainPanel.bodyPanel.tickPanels.get(0).itemPanels.get(0), java.awt.event.InputEvent.BUTTON1_MASK, 20, 40));
		Thread.sleep(300);
		assertEquals(before, l.devices.midiPlayer.manager.sequencer.getSequence());
		TestApp.edt(() -> speaker.speakerButton.doClick());
		assertTrue(l.settings.isSoundEnabled());
		assertEquals(speaker.getOnTooltip(), speaker.speakerButton.getToolTipText());
		TestApp.edt(() -> TestApp.click(l.window.mainFrame.mainPanel.bodyPanel.tickPanels.get(0).itemPanels.get(1), java.awt.event.InputEvent.BUTTON1_MASK, 20, 40));
		waitFor(() -> l.devices.midiPlayer.manager.sequencer.getSequence() != before);
		// The second event of track 0 carries the key number of the alto note just entered.
		assertEquals(l.model.ticks.getTick(0).getNotes().get(1).getKbNote().semitones, ((javax.sound.midi.ShortMessage) l.devices.midiPlayer.manager.sequencer.getSequence().getTracks()[0].get(1).getMessage()).getData1());
	}
}
