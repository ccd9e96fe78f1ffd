/*
 * Chooses MIDI input, output and sequencer devices from the menus and checks how MidiDeviceManager
 * wires them. The output and sequencer must stay connected, with a transmitter of the sequencer
 * feeding a receiver of the output. The chosen input must keep exactly one transmitter into a
 * MidiInputReceiver. A chosen item is marked by a blue foreground.
 */
package jniz.gui.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;

import javax.sound.midi.Sequencer;
import javax.sound.midi.Synthesizer;
import javax.sound.midi.Transmitter;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

import jniz.Launcher;
import jniz.TestApp;
import jniz.midi2.MidiDeviceManager;
import jniz.midi2.MidiInputReceiver;

public class MidiMenusTest {

	/** The name of the MIDI keyboard's stand-in (stubs/). */
	public static final String KEYBOARD = "Stand-in MIDI keyboard";

	/**
	 * Walks getMenuComponents and skips anything that is not a JMenuItem. Other test classes use
	 * it as well, which is why it is public.
	 */
	public static JMenuItem item(JMenu menu, String text) {
		for (Component c : menu.getMenuComponents())
			if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()))
				return (JMenuItem) c;
		throw new AssertionError("no menu item " + text);
	}

	@Test
	void midiOutItemRoutesTheSequencerIntoTheOutput() throws Exception {
		Launcher l = TestApp.start();
		try {
			MidiDeviceManager m = l.devices.midiPlayer.manager;
			// In one event-thread call: choose the keyboard as input, close the sequencer, then
			// choose Gervill as output. The output choice must leave the sequencer open again.
			JMenuItem gervill = TestApp.edt(() -> {
				item(l.window.mainFrame.menuBar.insertMenu, KEYBOARD).doClick();
				m.sequencer.close();
				JMenuItem it = item(l.window.mainFrame.menuBar.toolsMenu, "Gervill");
				it.doClick();
				return it;
			});
			assertEquals(Color.BLUE, gervill.getForeground());
			assertTrue(m.midiOut instanceof Synthesizer && m.midiOut.isOpen() && m.sequencer.isOpen());
			// The sequencer counts as routed when the receiver of one of its transmitters is among
			// the output's receivers.
			assertTrue(m.sequencer.getTransmitters().stream().anyMatch(t -> m.midiOut.getReceivers().contains(t.getReceiver())));
			// the input chosen in the Midi In menu stays connected
			assertEquals(KEYBOARD, m.midiIn.getDeviceInfo().getName());
			// Choosing an output leaves the input chosen earlier connected.
			assertTrue(m.midiIn.getTransmitters().get(0).getReceiver() instanceof MidiInputReceiver);
		} finally {
			TestApp.stop(l);
		}
	}

	@Test
	void midiInItemConnectsTheKeyboardOnce() throws Exception {
		Launcher l = TestApp.start();
		try {
			MidiDeviceManager m = l.devices.midiPlayer.manager;
			JMenuItem keyboard = TestApp.edt(() -> item(l.window.mainFrame.menuBar.insertMenu, KEYBOARD));
			// chosen twice: the second choice replaces the first connection
			TestApp.edt(() -> keyboard.doClick());
			TestApp.edt(() -> keyboard.doClick());
			assertEquals(Color.BLUE, keyboard.getForeground());
			assertEquals(KEYBOARD, m.midiIn.getDeviceInfo().getName());
			assertTrue(m.midiIn.isOpen());
			// After two clicks there is still only one transmitter, so the first connection was
			// closed and not kept alongside the new one.
			assertEquals(1, m.midiIn.getTransmitters().size());
			Transmitter t = m.midiIn.getTransmitters().get(0);
			assertTrue(t.getReceiver() instanceof MidiInputReceiver);
		} finally {
			TestApp.stop(l);
		}
	}

	@Test
	void sequencerItemChoosesTheSequencer() throws Exception {
		Launcher l = TestApp.start();
		try {
			MidiDeviceManager m = l.devices.midiPlayer.manager;
			// Kept in order to check that choosing the sequencer puts a different object in
			// m.sequencer.
			Sequencer before = m.sequencer;
			JMenuItem seq = TestApp.edt(() -> {
				JMenuItem it = item(l.window.mainFrame.menuBar.editMenu, "Real Time Sequencer");
				it.doClick();
				return it;
			});
			assertEquals(Color.BLUE, seq.getForeground());
			assertEquals("Real Time Sequencer", m.sequencer.getDeviceInfo().getName());
			assertNotSame(before, m.sequencer);
			// and it still plays into the output
			assertTrue(m.sequencer.isOpen());
			// The newly chosen sequencer is connected to the current output again.
			assertTrue(m.sequencer.getTransmitters().stream().anyMatch(t -> m.midiOut.getReceivers().contains(t.getReceiver())));
		} finally {
			TestApp.stop(l);
		}
	}
}
