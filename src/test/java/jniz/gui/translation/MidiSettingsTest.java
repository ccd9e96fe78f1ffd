/*
 * Sets the MIDI ports and the keyboard sound in the settings window and checks that each change is
 * written to resources/jnz.conf at once. After a restart, the saved input, sequencer and output
 * must be open and connected. The keyboard-sound flag is shared with the MIDI In menu, whose item
 * text and icon follow it.
 */
package jniz.gui.translation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

import jniz.Launcher;
import jniz.TestApp;
import jniz.gui.menu.MidiMenusTest;
import jniz.midi2.MidiDeviceManager;

class MidiSettingsTest {

	/**
	 * Opens the "Jniz settings" item and returns the frame it shows.
	 */
	static SettingsFrame openSettings(Launcher l) throws Exception {
		TestApp.edt(() -> MidiMenusTest.item(l.window.mainFrame.menuBar.getSettingsMenu(), "Jniz settings").doClick());
		return l.window.mainFrame.settingsFrame;
	}

	@Test
	void portsChosenInTheSettingsAreRestoredAtStartup() throws Exception {
		Launcher l = TestApp.start();
		try {
			SettingsFrame s = openSettings(l);
			TestApp.edt(() -> {
				// Each combo selection is saved right away: the file is read just after, with no
				// other step in between.
				s.midiInCombo.setSelectedItem(MidiMenusTest.KEYBOARD);
				s.sequencerCombo.setSelectedItem("Real Time Sequencer");
				s.midiOutCombo.setSelectedItem("Gervill");
			});
			List<String> conf = Files.readAllLines(Paths.get("resources/jnz.conf"));
			assertTrue(conf.contains("default_midi_in=" + MidiMenusTest.KEYBOARD), conf.toString());
			assertTrue(conf.contains("default_seq=Real Time Sequencer"));
			assertTrue(conf.contains("default_midi_out=Gervill"));

			// The restart picks the ports from the saved keys default_midi_in, default_seq and
			// default_midi_out.
			TestApp.edt(() -> l.restart());
			MidiDeviceManager m = l.devices.midiPlayer.manager;
			assertEquals(MidiMenusTest.KEYBOARD, m.midiIn.getDeviceInfo().getName());
			// the input of the program before the restart is let go
			assertEquals(1, m.midiIn.getTransmitters().size());
			assertEquals("Gervill", m.midiOut.getDeviceInfo().getName());
			assertTrue(m.sequencer.isOpen());
			// After the restart, the sequencer again feeds one of the output's receivers.
			assertTrue(m.sequencer.getTransmitters().stream().anyMatch(t -> m.midiOut.getReceivers().contains(t.getReceiver())));
		} finally {
			TestApp.stop(l);
		}
	}

	@Test
	void keyboardSoundIsSwitchedInTheSettingsAndTheMidiInMenu() throws Exception {
		Launcher l = TestApp.start();
		try {
			SettingsFrame s = openSettings(l);
			// Unchecking the box turns the sound off, saves kbdSound=false and switches the menu
			// item to the speakeroff icon.
			TestApp.edt(() -> s.kbdSoundCheck.setSelected(false));
			assertFalse(l.settings.getKbdSound());
			assertTrue(Files.readAllLines(Paths.get("resources/jnz.conf")).contains("kbdSound=false"));
			JMenuItem toggle = TestApp.edt(() -> MidiMenusTest.item(l.window.mainFrame.menuBar.insertMenu, "Keyboard sound disabled"));
			assertTrue(toggle.getIcon().toString().endsWith("speakeroff.png"));

			// Clicking the menu item turns the sound back on and changes its text and icon to
			// match.
			TestApp.edt(() -> toggle.doClick());
			assertTrue(l.settings.getKbdSound());
			assertEquals("Keyboard sound enabled", toggle.getText());
			assertTrue(toggle.getIcon().toString().endsWith("speakeron.png"));
		} finally {
			TestApp.stop(l);
		}
	}
}
