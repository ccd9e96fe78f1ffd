/*
 * These tests drive the right-click popup of the key row's CellPanels on the event thread and
 * check the ticks it plays, erases, copies, pastes and ties. playedNotes reads the note-ons back
 * from the sequencer, and pitches reads each voice's semitones at a tick. The popup keeps the tick
 * it was opened on in tickIndex, and each item acts on that tick; the tests either set it with a
 * click or write it directly. Copy and paste share one item: the first click takes the tick, and
 * the next click pastes it onto the tick the popup is then on.
 */
package jniz.ui.popup;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import org.junit.jupiter.api.Test;

import error.ScoreItem;
import jniz.Launcher;
import jniz.TestApp;
import jniz.ui.cell.CellPanel;

/** The key row's right-click popup plays, erases, copies then pastes, and extends a tick. */
class TickPopupTest {

	/** The keys of the note-ons the sequencer was last given, "channel:key", waiting up to 5 s for them. */
	static List<String> playedNotes(Launcher l) throws Exception {
		// It polls every 100 ms for at most 50 rounds, about 5 s, and stops at the first round
		// that finds any note-on; the sequence can still be null before playback starts.
		List<String> notes = new ArrayList<String>();
		for (int wait = 0; wait < 50 && notes.isEmpty(); wait++) {
			Thread.sleep(100);
			Sequence s = l.devices.midiPlayer.manager.sequencer.getSequence();
			if (s != null)
				for (Track t : s.getTracks())
					for (int i = 0; i < t.size(); i++) {
						MidiEvent ev = t.get(i);
						// Note-ons are gathered from every track and from no other message type,
						// as "channel:key" without the tick.
						if (ev.getMessage() instanceof ShortMessage && ((ShortMessage) ev.getMessage()).getCommand() == ShortMessage.NOTE_ON)
							notes.add(((ShortMessage) ev.getMessage()).getChannel() + ":" + ((ShortMessage) ev.getMessage()).getData1());
					}
		}
		return notes;
	}

	static int[] pitches(Launcher l, int tick) {
		// The accDiff of each note is left out, so only the staff step's semitones are compared.
		return l.model.ticks.getTick(tick).getNotes().stream().mapToInt(it -> it.getKbNote().semitones).toArray();
	}

	@Test
	void tickPopupPlaysErasesCopiesAndExtends() throws Exception {
		Launcher l = TestApp.start();
		try {
			TickPopup menu = TestApp.edt(() -> {
				TestApp.notes(l, new int[][] { { 72, 67, 64, 48 }, { 72, 69, 65, 53 }, { 71, 67, 62, 55 }, { 72, 67, 64, 48 } });
				// The key row is not scrolled here, so CellPanel n is tick n.
				TestApp.click(TestApp.component(l.window.mainFrame.mainPanel.topPanel.centerPanel, CellPanel.class, 1), InputEvent.BUTTON3_MASK, 5, 5);
				TickPopup m = l.window.mainFrame.popupMenus.tickPopup;
				assertTrue(m.isVisible());
				assertEquals(1, m.tickIndex);
				m.playItem.doClick();
				return m;
			});
			// Tick 1's chord C5 A4 F4 F3, with each voice on its own channel 0 to 3.
			assertEquals(List.of("0:72", "1:69", "2:65", "3:53"), playedNotes(l));
			TestApp.edt(() -> {
				// Erasing turns every voice of tick 1 into a rest whose ware is the null key.
				menu.eraseItem.doClick();
				for (ScoreItem it : l.model.ticks.getTick(1).getNotes()) {
					assertFalse(it.getNote().isNote);
					assertSame(l.model.scoreItems.noteData.nullKey, it.ware);
				}
				// copy tick 0, paste it onto tick 1
				TestApp.click(TestApp.component(l.window.mainFrame.mainPanel.topPanel.centerPanel, CellPanel.class, 0), InputEvent.BUTTON3_MASK, 5, 5);
				// The first copy click takes tick 0; the second, with the popup reopened on tick
				// 1, pastes it there.
				menu.copyItem.doClick();
				TestApp.click(TestApp.component(l.window.mainFrame.mainPanel.topPanel.centerPanel, CellPanel.class, 1), InputEvent.BUTTON3_MASK, 5, 5);
				menu.copyItem.doClick();
				assertArrayEquals(new int[] { 72, 67, 64, 48 }, pitches(l, 1));
				assertTrue(l.model.ticks.getTick(1).getNotes().get(0).getNote().isNote);
				// extend tick 2 into tick 3
				TestApp.click(TestApp.component(l.window.mainFrame.mainPanel.topPanel.centerPanel, CellPanel.class, 2), InputEvent.BUTTON3_MASK, 5, 5);
				// Extending ties each of tick 2's notes to the note below it in tick 3, whose
				// endItem check and pitches 71 67 62 55 show the tie and the copied chord.
				menu.extendItem.doClick();
				for (int v = 0; v < 4; v++)
					assertSame(l.model.ticks.getTick(3).getNotes().get(v), l.model.ticks.getTick(2).getNotes().get(v).endItem);
				assertArrayEquals(new int[] { 71, 67, 62, 55 }, pitches(l, 3));
				// pasting onto a tied tick is refused
				menu.tickIndex = 0;
				menu.copyItem.doClick();
				menu.tickIndex = 2;
				menu.copyItem.doClick();
			});
			// settle waits for the refusal message to be recorded before the messages are
			// compared.
			TestApp.settle();
			assertEquals(List.of("Durations are not identical"), TestApp.messages);
			assertArrayEquals(new int[] { 71, 67, 62, 55 }, pitches(l, 2));
		} finally {
			TestApp.stop(l);
		}
	}

	@Test
	void extendTiesTheTickInTheLastColumnToTheNextOne() throws Exception {
		Launcher l = TestApp.start();
		try {
			TestApp.edt(() -> {
				l.settings.setSoundEnabled("false");
				l.settings.setKbdSound("false");
				// noteCount is the number of tick columns one view shows.
				int page = l.window.settings.noteCount;
				// C major chords over more than a page; the view scrolls on as they are entered
				for (int t = 0; t < page + 4; t++)
					for (int v = 0; v < 4; v++) {
						// highlight picks the cell selectPitch fills, and its column is the tick
						// minus zoomOffset because the view scrolls as notes are entered.
						l.devices.midiPlayer.manager.highlight = l.window.mainFrame.mainPanel.bodyPanel.tickPanels
								.get(t - l.window.settings.zoomOffset).itemPanels.get(v);
						assertTrue(l.project.scoreController.selectPitch(new int[] { 72, 67, 64, 48 }[v]));
					}
				l.devices.midiPlayer.manager.highlight = null;
				// a tick of the same measure as the next one, shown in the last column
				int tick = page - 1;
				// Starting at the last column of the first page, the search moves on until a tick
				// shares its measure with the next one.
				while (!l.project.noteEditor.hasSameStaff(tick, tick + 1))
					tick++;
				// The offset puts that tick in the last column: with page 16 and tick 17,
				// zoomOffset is 2 and column 15 shows tick 17.
				l.window.settings.zoomOffset = tick - (page - 1);
				l.window.mainFrame.refresh();
				TestApp.click(TestApp.component(l.window.mainFrame.mainPanel.topPanel.centerPanel, CellPanel.class, page - 1), InputEvent.BUTTON3_MASK, 5, 5);
				TickPopup menu = l.window.mainFrame.popupMenus.tickPopup;
				// tickIndex holds the song's tick, not the column that was clicked.
				assertEquals(tick, menu.tickIndex);
				menu.extendItem.doClick();
				for (int v = 0; v < 4; v++)
					assertSame(l.model.ticks.getTick(tick + 1).getNotes().get(v), l.model.ticks.getTick(tick).getNotes().get(v).endItem);
			});
		} finally {
			TestApp.stop(l);
		}
	}

	@Test
	void extendOnTheLastTickChangesNothing() throws Exception {
		Launcher l = TestApp.start();
		try {
			TestApp.edt(() -> {
				TestApp.notes(l, new int[][] { { 72, 67, 64, 48 }, { 72, 69, 65, 53 } });
				TestApp.click(TestApp.component(l.window.mainFrame.mainPanel.topPanel.centerPanel, CellPanel.class, 1), InputEvent.BUTTON3_MASK, 5, 5);
				TickPopup menu = l.window.mainFrame.popupMenus.tickPopup;
				assertEquals(1, menu.tickIndex);
				// Extending the last tick ties nothing: each note stays its own endItem, and no
				// tick is added.
				menu.extendItem.doClick();
				for (ScoreItem it : l.model.ticks.getTick(1).getNotes())
					assertSame(it, it.endItem);
				assertEquals(2, l.model.ticks.size());
			});
		} finally {
			TestApp.stop(l);
		}
	}
}
