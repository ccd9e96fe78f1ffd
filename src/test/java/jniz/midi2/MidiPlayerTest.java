/*
 * Tests that notes entered, drum notes, a played stave and a muted stave reach the output
 * synthesizer as expected. Each test starts the app, edits or plays on the event thread, then
 * compares the channel/note pairs that heard collects by polling the synthesizer's active voices.
 */
package jniz.midi2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.Synthesizer;
import javax.sound.midi.VoiceStatus;

import org.junit.jupiter.api.Test;

import jniz.Launcher;
import jniz.TestApp;

class MidiPlayerTest {

	/** The notes the output synthesizer sounds from now until it falls silent: "channel/note". */
	static List<String> heard(Launcher l) throws Exception {
		Synthesizer synth = (Synthesizer) l.devices.midiPlayer.manager.midiOut;
		List<String> notes = new ArrayList<String>();
		// Both timers start now, so if nothing sounds the poll ends after about 500 ms, and it
		// never runs past 5 s even if notes keep sounding.
		long end = System.currentTimeMillis() + 5000, silentSince = System.currentTimeMillis();
		while (System.currentTimeMillis() < end && System.currentTimeMillis() - silentSince < 500) {
			for (VoiceStatus v : synth.getVoiceStatus()) {
				if (!v.active)
					continue;
				silentSince = System.currentTimeMillis();
				String n = v.channel + "/" + v.note;
				// A held note stays active across many 10 ms polls, so only its first sighting is
				// kept, in the order notes first sound.
				if (!notes.contains(n))
					notes.add(n);
			}
			Thread.sleep(10);
		}
		return notes;
	}

	@Test
	void aNoteEnteredIsHeard() throws Exception {
		Launcher l = TestApp.start();
		try {
			TestApp.edt(() -> MidiInputReceiverTest.click(l.project.window.mainFrame.mainPanel.bodyPanel.tickPanels.get(0).getItemPanels().get(1), 60));
			int pitch = l.model.ticks.getTick(0).getNotes().get(1).getKbNote().semitones;
			// the second voice plays on the second channel
			assertEquals(List.of("1/" + pitch), heard(l));
		} finally {
			TestApp.stop(l);
		}
	}

	@Test
	void aDrumNoteIsHeardOnTheDrumChannel() throws Exception {
		Launcher l = TestApp.start();
		try {
			// settings saved with one drum staff, below the four others
			TestApp.conf("percuKeyNumber", "1");
			TestApp.edt(() -> l.restart());
			TestApp.edt(() -> MidiInputReceiverTest.click(l.project.window.mainFrame.mainPanel.bodyPanel.tickPanels.get(0).getItemPanels().get(4), 60));
			// Channel 9 is the General MIDI percussion channel when counted from zero.
			assertEquals(List.of("9/" + (l.model.voices.getTrack(4).selectedPitch + 35)), heard(l));
		} finally {
			TestApp.stop(l);
		}
	}

	@Test
	void aStaveIsPlayedFromTheFirstShownTick() throws Exception {
		Launcher l = TestApp.start();
		try {
			TestApp.edt(() -> {
				MidiInputReceiverTest.click(MidiInputReceiverTest.cell(l, 0), 40);
				MidiInputReceiverTest.click(MidiInputReceiverTest.cell(l, 1), 20);
			});
			String[] pitches = MidiInputReceiverTest.topVoice(l).split(" ");
			// Drains the notes sounded while they were entered, so the next call hears only the
			// stave playback.
			heard(l);
			TestApp.edt(() -> {
				l.window.mainFrame.popupMenus.stavePopup.voiceIndex = 0;
				l.window.mainFrame.popupMenus.stavePopup.playStave(null);
			});
			assertEquals(List.of("0/" + pitches[0], "0/" + pitches[1]), heard(l));
		} finally {
			TestApp.stop(l);
		}
	}

	@Test
	void aMutedStaveIsLeftOutOfWhatIsPlayed() throws Exception {
		Launcher l = TestApp.start();
		try {
			TestApp.edt(() -> TestApp.notes(l, new int[][] { { 72, 67, 64, 48 } }));
			// Drains the notes sounded while entering the chord, so the next call hears only the
			// tick playback.
			heard(l);
			TestApp.edt(() -> {
				l.window.mainFrame.popupMenus.stavePopup.voiceIndex = 1;
				l.window.mainFrame.popupMenus.stavePopup.toggleMuted(null);
				l.window.mainFrame.popupMenus.tickPopup.tickIndex = 0;
				l.window.mainFrame.popupMenus.tickPopup.playItem.doClick();
			});
			List<String> notes = heard(l);
			// Four voices were entered and one is muted, so three notes remain.
			assertEquals(3, notes.size(), notes.toString());
			// 67 is the alto's pitch, and voice 1 plays on channel 1.
			assertFalse(notes.contains("1/67"), notes.toString());
		} finally {
			TestApp.stop(l);
		}
	}
}
