/*
 * Each test starts the application, enters chords with TestApp.notes, opens the clef cell's popup
 * on one stave and clicks its items on the event thread, then checks the voices, the ticks and the
 * rebuilt view. Opening the popup again after each item matters, because adding or removing a
 * stave changes which voice index each LabelPanel stands for. Playback is read outside the
 * TestApp.edt block, since playedNotes sleeps while it polls and would stall the event thread.
 */
package jniz.ui.popup;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;

import org.junit.jupiter.api.Test;

import error.ScoreItem;
import jniz.Launcher;
import jniz.TestApp;
import jniz.ui.label.LabelPanel;

/** The clef cell's popup: instrument, play, mute, new staves, remove and clean a voice. */
class StavePopupTest {

	/**
	 * The n-th LabelPanel in the body is taken as voice n's clef cell, and the checks fail at the
	 * click that missed rather than at a later item.
	 */
	static StavePopup open(Launcher l, int voice) {
		TestApp.click(TestApp.component(l.window.mainFrame.mainPanel.bodyPanel, LabelPanel.class, voice), InputEvent.BUTTON1_MASK, 5, 5);
		StavePopup menu = l.window.mainFrame.popupMenus.stavePopup;
		assertTrue(menu.isVisible());
		assertEquals(voice, menu.voiceIndex);
		return menu;
	}

	@Test
	void stavePopupSetsTheInstrumentPlaysAndMutesTheStave() throws Exception {
		Launcher l = TestApp.start();
		try {
			// The popup is handed back out of the event-thread block so the mute step below works
			// on the same instance after playback has been read.
			StavePopup menu = TestApp.edt(() -> {
				TestApp.notes(l, new int[][] { { 72, 67, 64, 48 }, { 72, 69, 65, 53 } });
				StavePopup m = open(l, 1);
				m.instrumentItem.doClick();
				assertTrue(l.window.mainFrame.instrumentFrame.isVisible());
				// Selecting row 40 of the instrument list is enough to set the track's
				// selectedKey, rename the popup item and dispose of the frame.
				TestApp.component(l.window.mainFrame.instrumentFrame, JList.class, 0).setSelectedIndex(40);
				assertEquals(40, l.model.voices.getTrackAt(1).selectedKey);
				assertEquals(l.model.voices.instruments.getNames()[40], m.instrumentItem.getText());
				assertFalse(l.window.mainFrame.instrumentFrame.isDisplayable());
				m.playItem.doClick();
				return m;
			});
			// Only voice 1 sounds, on channel 1: its G4 (67) in the first chord, then A4 (69) in
			// the second.
			assertEquals(List.of("1:67", "1:69"), TickPopupTest.playedNotes(l));
			TestApp.edt(() -> {
				menu.mutedItem.doClick();
				assertTrue(l.model.voices.getTrackAt(1).muted);
				assertTrue(menu.mutedItem.getText().endsWith(l.model.getYes()));
			});
		} finally {
			TestApp.stop(l);
		}
	}

	@Test
	void stavePopupAddsRemovesAndCleansStaves() throws Exception {
		Launcher l = TestApp.start();
		try {
			TestApp.edt(() -> {
				TestApp.notes(l, new int[][] { { 72, 67, 64, 48 } });
				// A G-clef stave added from voice 1 lands at index 1, taking the song from four to
				// five voices and giving tick 0 a fifth item.
				open(l, 1).newGKeyItem.doClick();
				assertEquals(5, l.model.voices.size());
				assertSame(l.model.voices.waresCollection.gKey, l.model.voices.getTrackAt(1).getNoteWare());
				assertEquals(5, l.model.ticks.getTick(0).getNotes().size());
				// the rebuilt view has a cell for the new stave
				assertEquals(5, l.window.mainFrame.mainPanel.bodyPanel.tickPanels.get(0).itemPanels.size());
				open(l, 4).newFKeyItem.doClick();
				assertSame(l.model.voices.waresCollection.fKey, l.model.voices.getTrackAt(4).getNoteWare());
				open(l, 5).newPercussionItem.doClick();
				assertEquals(7, l.model.voices.size());
				assertSame(l.model.voices.waresCollection.percuKey, l.model.voices.getTrackAt(6).getNoteWare());
				// a percussion stave chooses from the percussion list
				StavePopup menu = open(l, 6);
				menu.instrumentItem.doClick();
				// The percussion list sets selectedPitch rather than selectedKey, and its row 3
				// name becomes the item text.
				TestApp.component(l.window.mainFrame.percussionFrame, JList.class, 0).setSelectedIndex(3);
				assertEquals(3, l.model.voices.getTrackAt(6).selectedPitch);
				assertEquals(l.model.voices.percussionNames.getPercussionNames()[3], menu.instrumentItem.getText());
				// Removing the percussion stave takes the song back to six voices and shows
				// exactly one message.
				open(l, 6).removeVoiceItem.doClick();
				assertEquals(6, l.model.voices.size());
				assertEquals(1, TestApp.messages.size());
				assertEquals(6, l.window.mainFrame.mainPanel.bodyPanel.tickPanels.get(0).itemPanels.size());
				open(l, 0).cleanVoiceItem.doClick();
				ScoreItem soprano = l.model.ticks.getTick(0).getNotes().get(0);
				assertFalse(soprano.getNote().isNote);
			});
		} finally {
			TestApp.stop(l);
		}
	}

	@Test
	void stavePopupAddsAndRemovesStavesOfASongWithErrors() throws Exception {
		Launcher l = TestApp.start();
		// the hidden solver window each rebuild makes searches on its own thread
		List<Throwable> searchFailures = new ArrayList<Throwable>();
		// The default handler catches throwables from any thread, so failures of the solver's own
		// search threads end up in searchFailures.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> searchFailures.add(e));
		try {
			TestApp.edt(() -> {
				// the alto crosses the soprano on an unprepared dissonance: each rebuild shows the errors
				TestApp.notes(l, new int[][] { { 72, 67, 64, 48 }, { 72, 79, 65, 53 } });
				open(l, 0).newGKeyItem.doClick();
				open(l, 4).newFKeyItem.doClick();
				open(l, 5).newPercussionItem.doClick();
				open(l, 6).removeVoiceItem.doClick();
				assertTrue(l.window.mainFrame.isShowing());
				assertEquals(6, l.window.mainFrame.mainPanel.bodyPanel.tickPanels.get(0).itemPanels.size());
			});
			// The searches get two seconds to run, and possibly fail, before the list is checked
			// for being empty.
			Thread.sleep(2000);
			assertEquals(List.of(), searchFailures);
		} finally {
			TestApp.stop(l);
		}
	}
}
