package jniz.ui.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.swing.JMenu;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import error.ScoreItem;
import jniz.Launcher;
import jniz.TestApp;
import jniz.i.a.duration.DurationPanel;

/** The keyboard shortcuts on the staves (ItemPanel.keyPressed). */
class StaffKeysTest {

	static final int SHIFT = KeyEvent.SHIFT_DOWN_MASK, ALT = KeyEvent.ALT_DOWN_MASK, CTRL = KeyEvent.CTRL_DOWN_MASK;

	Launcher l;

	@BeforeEach
	void start() throws Exception {
		l = TestApp.start();
		// no sound after each inserted note, so the sequencer plays only what the keys start
		l.settings.setSoundEnabled("false");
	}

	@AfterEach
	void stop() throws Exception {
		l.devices.midiPlayer.stop();
		TestApp.edt(() -> l.window.mainFrame.resetViews());
		TestApp.stop(l);
	}

	static ItemPanel cell(Launcher l, int column, int voice) {
		return l.window.mainFrame.mainPanel.bodyPanel.tickPanels.get(column).getItemPanels().get(voice);
	}

	static void key(ItemPanel p, int modifiers, int code) {
		p.keyPressed(new KeyEvent(p, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED));
	}

	/** A left click on a staff cell, as the user inserts a note there (y 40: the top voice's F, y 60: B). */
	static void click(ItemPanel p, int y) {
		p.mouseClicked(new MouseEvent(p, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON1_MASK, 20, y, 1, false, MouseEvent.BUTTON1));
	}

	/** Quarter notes in voices 0 and 1 of the first n ticks (the other voices get rests), then painted. */
	void fill(int n) throws Exception {
		TestApp.edt(() -> {
			for (int i = 0; i < n; i++) {
				click(cell(l, i, 0), 40);
				click(cell(l, i, 1), 60);
			}
		});
		TestApp.settle();
	}

	DurationPanel toolbar() {
		return l.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel;
	}

	/** Runs the key on the EDT and returns the note-ons ("channel:key@tick") of the sequence it starts playing. */
	List<String> played(ItemPanel p, int modifiers, int code) throws Exception {
		l.devices.midiPlayer.stop();
		Sequence before = l.devices.midiPlayer.manager.sequencer.getSequence();
		TestApp.edt(() -> key(p, modifiers, code));
		for (int i = 0; i < 100 && l.devices.midiPlayer.manager.sequencer.getSequence() == before; i++)
			Thread.sleep(30);
		Sequence s = l.devices.midiPlayer.manager.sequencer.getSequence();
		assertNotEquals(before, s, "nothing was played");
		l.devices.midiPlayer.stop();
		List<String> notes = new ArrayList<String>();
		for (int i = 0; i < s.getTracks()[0].size(); i++) {
			MidiEvent e = s.getTracks()[0].get(i);
			if (e.getMessage() instanceof ShortMessage && ((ShortMessage) e.getMessage()).getCommand() == ShortMessage.NOTE_ON)
				notes.add(((ShortMessage) e.getMessage()).getChannel() + ":" + ((ShortMessage) e.getMessage()).getData1() + "@" + e.getTick());
		}
		return notes;
	}

	@Test
	void digitsDotAccidentalAndTieKeysSetTheDefaultsOfTheNextNote() throws Exception {
		TestApp.edt(() -> {
			ItemPanel p = cell(l, 0, 0);
			String[] names = { "SixteenthNote", "EighthNote", "QuarterNote", "HalfNote", "WholeNote",
					"SixteenthRest", "EighthRest", "QuarterRest", "HalfRest", "WholeRest" };
			for (int d = 0; d < 10; d++) {
				key(p, 0, KeyEvent.VK_0 + d);
				assertEquals(names[d], toolbar().item.label);
				key(p, 0, KeyEvent.VK_2);
				key(p, 0, KeyEvent.VK_NUMPAD0 + d);
				assertEquals(names[d], toolbar().item.label);
			}
			// D dots the duration, a second D takes the dot off
			key(p, 0, KeyEvent.VK_2);
			key(p, 0, KeyEvent.VK_D);
			assertEquals("DottedQuarterNote", toolbar().item.label);
			key(p, 0, KeyEvent.VK_D);
			assertEquals("QuarterNote", toolbar().item.label);
			// accidentals and tie; Space clears both
			key(p, 0, KeyEvent.VK_S);
			assertEquals(l.model.summaries.accidentals.sharp, toolbar().label);
			key(p, 0, KeyEvent.VK_N);
			assertEquals(l.model.summaries.accidentals.natural, toolbar().label);
			key(p, ALT, KeyEvent.VK_F);
			assertEquals(l.model.summaries.accidentals.doubleFlat, toolbar().label);
			key(p, 0, KeyEvent.VK_F);
			assertEquals(l.model.summaries.accidentals.flat, toolbar().label);
			key(p, 0, KeyEvent.VK_T);
			assertTrue(toolbar().showExtra);
			key(p, 0, KeyEvent.VK_SPACE);
			assertFalse(toolbar().showExtra);
			assertEquals(l.model.summaries.accidentals.noAccidental, toolbar().label);
		});
		// the defaults go into the next notes: a dotted half note, sharp, then tied to the next note of the same step
		TestApp.edt(() -> {
			ItemPanel p = cell(l, 0, 0);
			key(p, 0, KeyEvent.VK_3);
			key(p, 0, KeyEvent.VK_D);
			key(p, 0, KeyEvent.VK_S);
			click(p, 40);
			assertFalse(l.model.scoreItems.getItem(0).nextTie);
			key(p, 0, KeyEvent.VK_2);
			click(cell(l, 1, 0), 40);
			key(p, 0, KeyEvent.VK_3);
			key(p, 0, KeyEvent.VK_D);
			key(p, 0, KeyEvent.VK_T);
			click(p, 40);
		});
		ScoreItem it = l.model.scoreItems.getItem(0);
		assertEquals("DottedHalfNote", it.getNote().label);
		assertEquals(1, it.accDiff);
		assertTrue(it.nextTie);
		assertTrue(l.model.ticks.getTick(1).getNotes().get(0).prevTie);
	}

	@Test
	void ctrlUpAndDownShiftPlaybackByOctavesUpTo36AndCtrlLeftResets() throws Exception {
		fill(2);
		ItemPanel p = cell(l, 1, 0);
		String plain = played(p, CTRL, KeyEvent.VK_P).get(0);
		assertTrue(plain.startsWith("0:"), plain);
		TestApp.edt(() -> {
			for (int i = 0; i < 4; i++)
				key(p, CTRL, KeyEvent.VK_UP);
		});
		assertEquals(36, l.settings.transposition);
		TestApp.edt(() -> key(p, KeyEvent.META_DOWN_MASK, KeyEvent.VK_DOWN));
		assertEquals(24, l.settings.transposition);
		assertEquals(Integer.parseInt(plain.split("[:@]")[1]) + 24, Integer.parseInt(played(p, CTRL, KeyEvent.VK_P).get(0).split("[:@]")[1]));
		TestApp.edt(() -> {
			for (int i = 0; i < 8; i++)
				key(p, CTRL, KeyEvent.VK_DOWN);
		});
		assertEquals(-36, l.settings.transposition);
		TestApp.edt(() -> key(p, CTRL, KeyEvent.VK_RIGHT));
		assertEquals(0, l.settings.transposition);
		assertEquals(0, l.window.settings.zoomOffset);
	}

	@Test
	void shiftOrAltDTurnsTheNotesOfTheTickUnderTheMouseIntoRests() throws Exception {
		fill(2);
		TestApp.edt(() -> key(cell(l, 1, 2), SHIFT, KeyEvent.VK_D));
		assertEquals("QuarterNote", l.model.ticks.getTick(0).getNotes().get(0).getNote().label);
		for (ScoreItem it : l.model.ticks.getTick(1).getNotes())
			assertEquals("QuarterRest", it.getNote().label);
	}

	@Test
	void leftAndRightScrollByOneTickWithinTheSong() throws Exception {
		fill(3);
		TestApp.edt(() -> {
			ItemPanel p = cell(l, 0, 0);
			key(p, 0, KeyEvent.VK_LEFT);
			assertEquals(0, l.window.settings.zoomOffset);
			for (int i = 0; i < 4; i++)
				key(p, 0, KeyEvent.VK_RIGHT);
			assertEquals(2, l.window.settings.zoomOffset);
			assertEquals(2, l.project.scoreController.itemFor(cell(l, 0, 0)).getTickIdx());
			key(p, 0, KeyEvent.VK_LEFT);
			assertEquals(1, l.window.settings.zoomOffset);
			assertEquals(1, l.project.scoreController.itemFor(cell(l, 0, 0)).getTickIdx());
		});
	}

	@Test
	void escapeClosesEveryDialogAndPanel() throws Exception {
		fill(1);
		TestApp.edt(() -> {
			toolbar().mouseClicked(new MouseEvent(toolbar(), MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON1_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
			ItemPanel p = cell(l, 0, 0);
			key(p, 0, KeyEvent.VK_ENTER);
			l.window.mainFrame.errorsPanel.setVisible(true);
			assertTrue(l.window.mainFrame.noteSelectFrame.isShowing());
			assertTrue(l.window.mainFrame.scoreFrame.isShowing());
			key(p, 0, KeyEvent.VK_ESCAPE);
			assertFalse(l.window.mainFrame.noteSelectFrame.isShowing());
			assertFalse(l.window.mainFrame.scoreFrame.isShowing());
			assertFalse(l.window.mainFrame.errorsPanel.isVisible());
			assertTrue(l.window.mainFrame.isShowing());
		});
	}

	@Test
	void playbackAndDeviceKeysReachTheirActions() throws Exception {
		fill(3);
		ItemPanel p = cell(l, 1, 0);
		// Ctrl+P: the tick under the mouse, all voices (rests are not played)
		List<String> tick = played(p, CTRL, KeyEvent.VK_P);
		assertEquals(2, tick.size(), tick.toString());
		assertTrue(tick.get(0).startsWith("0:") && tick.get(1).startsWith("1:") && tick.get(0).endsWith("@0"), tick.toString());
		// P: the whole song from the first tick shown
		assertEquals(6, played(p, 0, KeyEvent.VK_P).size());
		// select ticks 1-2 of voice 1 by dragging from (1,1) to (2,1)
		TestApp.edt(() -> {
			cell(l, 1, 1).mouseDragged(null);
			cell(l, 2, 1).mouseEntered(null);
			cell(l, 1, 1).mouseReleased(null);
		});
		// Alt or Shift+P: the selected ticks, all voices; Alt+Shift+P: the selected voices only
		assertEquals(4, played(p, SHIFT, KeyEvent.VK_P).size());
		List<String> voice = played(p, SHIFT | ALT, KeyEvent.VK_P);
		assertEquals(2, voice.size(), voice.toString());
		assertTrue(voice.get(0).startsWith("1:") && voice.get(1).startsWith("1:"), voice.toString());
		// P again while the song plays stops it
		TestApp.edt(() -> key(p, 0, KeyEvent.VK_P));
		for (int i = 0; i < 100 && !l.devices.midiPlayer.playing; i++)
			Thread.sleep(30);
		TestApp.edt(() -> key(p, 0, KeyEvent.VK_P));
		assertFalse(l.devices.midiPlayer.playing);
		// Shift+Down / Shift+Up: next and previous MIDI out; with one device the blue one is chosen again
		l.devices.midiPlayer.manager.midiOut = null;
		TestApp.edt(() -> key(p, SHIFT, KeyEvent.VK_DOWN));
		assertEquals("Gervill", l.devices.midiPlayer.manager.midiOut.getDeviceInfo().getName());
		l.devices.midiPlayer.manager.midiOut = null;
		TestApp.edt(() -> key(p, SHIFT, KeyEvent.VK_UP));
		assertEquals("Gervill", l.devices.midiPlayer.manager.midiOut.getDeviceInfo().getName());
		// Alt+Down / Alt+Up: next and previous MIDI in, when a MIDI keyboard (stubs/) is there
		JMenu in = l.window.mainFrame.menuBar.insertMenu;
		if (!jniz.midi2.MidiDeviceManager.getMidiIns().isEmpty()) {
			TestApp.edt(() -> in.getItem(0).doClick());
			String name = l.devices.midiPlayer.manager.midiIn.getDeviceInfo().getName();
			l.devices.midiPlayer.manager.midiIn = null;
			TestApp.edt(() -> key(p, ALT, KeyEvent.VK_DOWN));
			assertEquals(name, l.devices.midiPlayer.manager.midiIn.getDeviceInfo().getName());
			l.devices.midiPlayer.manager.midiIn = null;
			TestApp.edt(() -> key(p, ALT, KeyEvent.VK_UP));
			assertEquals(name, l.devices.midiPlayer.manager.midiIn.getDeviceInfo().getName());
		}
		// Enter: the chord-analysis frame of the note under the mouse
		TestApp.edt(() -> key(p, 0, KeyEvent.VK_ENTER));
		assertTrue(l.window.mainFrame.scoreFrame.isShowing());
		// Alt or Shift+S: the shortcuts window
		TestApp.edt(() -> key(p, ALT, KeyEvent.VK_S));
		boolean shown = false;
		for (Window w : Window.getWindows())
			if (w instanceof Dialog && w.isShowing() && ((Dialog) w).getTitle().equals("Keyboard shortcuts")) {
				shown = true;
				w.dispose();
			}
		assertTrue(shown);
	}
}
