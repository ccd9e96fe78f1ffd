/*
 * Drives keyboard input into a running application. Each test selects the keyboard from the Insert
 * menu, picks an input cell with pickInputCell, sends NOTE_ON messages to the receiver of midiIn,
 * and then reads the top voice's pitches and the highlight's item index. The tests check that the
 * cell moves on after each note, that the score changes only on the Swing thread, that keys sound
 * only with keyboard sound on, and that with kbdEnabled off only notes of the key are taken. The
 * public helpers are also used by the pitch detector tests.
 */
package jniz.midi2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.StringJoiner;
import java.util.concurrent.CountDownLatch;

import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.ware.Item;
import game.Tick;
import jniz.Launcher;
import jniz.TestApp;
import jniz.gui.menu.MidiMenusTest;
import jniz.ui.item.ItemPanel;

public class MidiInputReceiverTest {

	static void click(JComponent c, int y) throws Exception {
		// Invokes the component's public mouseClicked method by reflection instead of posting an
		// event, so the handler runs at once on the calling thread; x is fixed at 20 and y picks
		// the spot in the cell.
		c.getClass().getMethod("mouseClicked", MouseEvent.class).invoke(c,
				new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON1_MASK, 20, y, 1, false, MouseEvent.BUTTON1));
	}

	/** Three notes in the top voice, that voice chosen for input and its first cell picked. */
	public static void pickInputCell(Launcher l) throws Exception {
		// Clicks at height 40 in the first three cells put a note in each, giving "77 77 77"; the
		// voice panel click chooses the top voice for input, and the last click picks cell 0 as
		// the input cell.
		TestApp.edt(() -> {
			for (int i = 0; i < 3; i++)
				click(cell(l, i), 40);
			click(l.project.window.mainFrame.mainPanel.bodyPanel.leftPanels.get(0).voicePanel, 10);
			click(cell(l, 0), 40);
		});
	}

	static ItemPanel cell(Launcher l, int column) {
		// Item panel 0 of each tick column belongs to the top voice.
		return l.project.window.mainFrame.mainPanel.bodyPanel.tickPanels.get(column).getItemPanels().get(0);
	}

	/** The pitches of the top voice, tick by tick. */
	public static String topVoice(Launcher l) throws Exception {
		return TestApp.edt(() -> {
			StringJoiner s = new StringJoiner(" ");
			for (Item t : l.model.ticks)
				s.add(String.valueOf(((Tick) t).getNotes().get(0).getKbNote().semitones));
			return s.toString();
		});
	}

	/** Presses and releases the keys on the stand-in keyboard. */
	static void play(Receiver keys, int... notes) throws Exception {
		for (int n : notes) {
			keys.send(new ShortMessage(ShortMessage.NOTE_ON, 0, n, 90), -1);
			// A NOTE_ON with velocity 0 is MIDI's note-off, so each key is pressed and released
			// before the next; TestApp.settle() is called before anything is read.
			keys.send(new ShortMessage(ShortMessage.NOTE_ON, 0, n, 0), -1);
		}
		TestApp.settle();
	}

	@Test
	void keysPlayedAreEnteredAtTheInputCellWhichMovesOn() throws Exception {
		Launcher l = TestApp.start();
		try {
			MidiDeviceManager m = l.devices.midiPlayer.manager;
			TestApp.edt(() -> MidiMenusTest.item(l.window.mainFrame.menuBar.insertMenu, MidiMenusTest.KEYBOARD).doClick());
			pickInputCell(l);
			assertEquals("77 77 77", topVoice(l));
			// Four keys fill the three cells and add a fourth tick, so the input cell moves on to
			// index 4.
			play(m.midiIn.getReceiver(), 60, 62, 64, 65);
			assertEquals("60 62 64 65", topVoice(l));
			assertEquals(4, m.highlight.itemIndex);
			// The input cell is shown light gray, while cell 3, already passed, is back to white.
			assertEquals(Color.LIGHT_GRAY, m.highlight.getBackground());
			assertEquals(Color.WHITE, cell(l, 3).getBackground());
		} finally {
			TestApp.stop(l);
		}
	}

	/** Keeps the Swing thread busy until the latch is let go. */
	public static CountDownLatch busySwingThread() {
		// With a count of 1 the task stays parked on the Swing thread until countDown, so any work
		// queued after it waits too.
		CountDownLatch busy = new CountDownLatch(1);
		SwingUtilities.invokeLater(() -> {
			try {
				busy.await();
			} catch (InterruptedException e) {
			}
		});
		return busy;
	}

	@Test
	void keysPlayedChangeTheScoreOnTheSwingThreadOnly() throws Exception {
		Launcher l = TestApp.start();
		try {
			MidiDeviceManager m = l.devices.midiPlayer.manager;
			TestApp.edt(() -> MidiMenusTest.item(l.window.mainFrame.menuBar.insertMenu, MidiMenusTest.KEYBOARD).doClick());
			pickInputCell(l);
			CountDownLatch busy = busySwingThread();
			// send returns while the Swing thread is blocked, so an index still at 0 shows the
			// score change was queued for the Swing thread rather than made on the caller's
			// thread.
			m.midiIn.getReceiver().send(new ShortMessage(ShortMessage.NOTE_ON, 0, 60, 90), -1);
			int cell = m.highlight.itemIndex;
			busy.countDown();
			assertEquals(0, cell);
			// topVoice runs on the Swing thread after the queued change, so it already sees 60.
			assertEquals("60 77 77", topVoice(l));
		} finally {
			TestApp.stop(l);
		}
	}

	@Test
	void keysPlayedAreHeardOnlyWithKeyboardSound() throws Exception {
		Launcher l = TestApp.start();
		try {
			MidiDeviceManager m = l.devices.midiPlayer.manager;
			TestApp.edt(() -> MidiMenusTest.item(l.window.mainFrame.menuBar.insertMenu, MidiMenusTest.KEYBOARD).doClick());
			pickInputCell(l);
			// The result is dropped so that later calls see only what is heard from here on.
			MidiPlayerTest.heard(l);
			l.settings.setKbdSound("false");
			play(m.midiIn.getReceiver(), 60);
			assertEquals(List.of(), MidiPlayerTest.heard(l));
			// a note entered with the mouse follows the sound-after-insert flag
			TestApp.edt(() -> click(l.project.window.mainFrame.mainPanel.bodyPanel.tickPanels.get(0).getItemPanels().get(1), 60));
			assertEquals(1, MidiPlayerTest.heard(l).size());
			l.settings.setKbdSound("true");
			play(m.midiIn.getReceiver(), 62);
			// With keyboard sound on, the key played is heard exactly once.
			assertEquals(List.of("0/62"), MidiPlayerTest.heard(l));
		} finally {
			TestApp.stop(l);
		}
	}

	@Test
	void onlyNotesOfTheKeyAreTakenWhenNotAllAre() throws Exception {
		Launcher l = TestApp.start();
		try {
			MidiDeviceManager m = l.devices.midiPlayer.manager;
			TestApp.edt(() -> MidiMenusTest.item(l.window.mainFrame.menuBar.insertMenu, MidiMenusTest.KEYBOARD).doClick());
			pickInputCell(l);
			// With kbdEnabled off, notes outside the key are refused.
			l.settings.setKbdEnabled("false");
			// C sharp is not in C major: refused, the cell stays
			play(m.midiIn.getReceiver(), 61);
			assertEquals("77 77 77", topVoice(l));
			// The refused note leaves the index at 0; the accepted 62 fills cell 0 and moves the
			// index to 1.
			assertEquals(0, m.highlight.itemIndex);
			play(m.midiIn.getReceiver(), 62);
			assertEquals("62 77 77", topVoice(l));
			assertEquals(1, m.highlight.itemIndex);
		} finally {
			TestApp.stop(l);
		}
	}
}
