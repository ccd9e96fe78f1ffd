/*
 * Drives the toolbar's tempo box and undo/redo buttons through a fully started app, built fresh
 * for each test. Each test acts on the Swing event thread via TestApp.edt and checks the results
 * in settings, the running sequencer, the song model and the undo history. The teardown stops
 * playback and resets the views before the app is shut down.
 */
package jniz.ui.tempo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JSlider;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jniz.Launcher;
import jniz.TestApp;
import jniz.ui.item.ItemPanel;

/** The tempo box and the undo/redo buttons of the toolbar. */
class TempoAndUndoTest {

	/**
	 * The app under test; its fields lead to the settings, devices, model and window used below.
	 */
	Launcher l;

	@BeforeEach
	void start() throws Exception {
		l = TestApp.start();
	}

	@AfterEach
	void stop() throws Exception {
		// Playback started by the tempo test is stopped before the views are reset and the app
		// stopped.
		l.devices.midiPlayer.stop();
		TestApp.edt(() -> l.window.mainFrame.resetViews());
		TestApp.stop(l);
	}

	TempoPanel panel() {
		return l.window.mainFrame.mainPanel.topPanel.rightPanel;
	}

	@Test
	void clickOnTheTempoOpensASliderThatSetsTheTempoEvenWhilePlaying() throws Exception {
		TestApp.edt(() -> {
			l.settings.setSoundEnabled("false");
			l.settings.setKbdSound("false");
			// Sixteen ticks of one note each, cycling through the eight pitches 72 to 84, so tick
			// 8 starts again at 72.
			int[][] scale = new int[16][];
			for (int t = 0; t < 16; t++)
				scale[t] = new int[] { new int[] { 72, 74, 76, 77, 79, 81, 83, 84 }[t % 8] };
			TestApp.notes(l, scale);
			TestApp.click(panel().tempoBar, InputEvent.BUTTON1_MASK, 5, 5);
		});
		JSlider slider = TestApp.edt(() -> TestApp.component(l.window.mainFrame.tempoSliderFrame, JSlider.class, 0));
		assertTrue(l.window.mainFrame.tempoSliderFrame.isShowing());
		// The slider opens at 100. Setting it to 5 reads back as a stored tempo of 10, while 200
		// later reads back unchanged.
		assertEquals(100, slider.getValue());
		TestApp.edt(() -> slider.setValue(5));
		assertEquals(10, l.settings.getTempoValue());
		TestApp.edt(() -> {
			slider.setValue(200);
			// a right click while the slider shows keeps it
			TestApp.click(panel().tempoBar, InputEvent.BUTTON3_MASK, 5, 5);
		});
		assertSame(slider, TestApp.edt(() -> TestApp.component(l.window.mainFrame.tempoSliderFrame, JSlider.class, 0)));
		assertEquals(200, l.settings.getTempoValue());
		TestApp.edt(() -> l.window.mainFrame.mainPanel.topPanel.leftPanel.playerPanel.playSongPanel.playSong());
		// Waits at most 300 × 10 ms = 3 s for the sequencer to start, because playback begins
		// after playSong has returned.
		for (int i = 0; i < 300 && !l.devices.midiPlayer.manager.sequencer.isRunning(); i++)
			Thread.sleep(10);
		assertEquals(200, Math.round(l.devices.midiPlayer.manager.sequencer.getTempoInBPM()));
		TestApp.edt(() -> slider.setValue(40));
		// Polls up to 3 s until the running sequencer picks up the new tempo. The BPM is rounded
		// because getTempoInBPM returns a float.
		for (int i = 0; i < 300 && Math.round(l.devices.midiPlayer.manager.sequencer.getTempoInBPM()) != 40; i++)
			Thread.sleep(10);
		assertEquals(40, Math.round(l.devices.midiPlayer.manager.sequencer.getTempoInBPM()));
		// the pointer on the undo/redo buttons below hides the slider
		TestApp.edt(() -> panel().undoRedoBar.mouseEntered(null));
		assertFalse(l.window.mainFrame.tempoSliderFrame.isShowing());
	}

	ItemPanel cell() {
		return l.window.mainFrame.mainPanel.bodyPanel.tickPanels.get(0).itemPanels.get(0);
	}

	int lastSoprano() {
		// Items are stored tick by tick, one per voice, so the last tick's first voice sits at
		// (ticks − 1) × voices. For example, 4 ticks and 3 voices give item 9.
		return l.model.scoreItems.getItem((l.model.ticks.size() - 1) * l.model.voices.size()).getKbNote().semitones;
	}

	@Test
	void undoAndRedoStepThroughTheLastFiveSongStates() throws Exception {
		UndoRedoPanel bar = panel().undoRedoBar;
		int[] pitches = { 72, 74, 76, 77, 79, 81 };
		TestApp.edt(() -> {
			for (int t = 0; t < pitches.length; t++) {
				// Each pass gives t + 1 tick rows with only the last filled, so the song grows by
				// one tick. The six edits leave five undo states.
				int[][] notes = new int[t + 1][0];
				notes[t] = new int[] { pitches[t] };
				TestApp.notes(l, notes);
			}
			assertEquals(5, l.devices.undoHistory.states.size());
			assertEquals("Undo 5/5", bar.undoButton.getToolTipText());
			assertFalse(bar.redoButton.isEnabled());
			// Four undos from 5/5 reach the oldest kept state: two ticks ending on 74, with undo
			// disabled.
			for (int i = 0; i < 4; i++)
				bar.undoButton.doClick();
		});
		assertEquals(2, l.model.ticks.size());
		assertEquals(74, lastSoprano());
		assertFalse(bar.undoButton.isEnabled());
		assertTrue(bar.redoButton.isEnabled());
		assertEquals("Redo 1/5", bar.redoButton.getToolTipText());
		TestApp.edt(() -> {
			bar.redoButton.doClick();
			bar.redoButton.doClick();
		});
		assertEquals(4, l.model.ticks.size());
		assertEquals(77, lastSoprano());
		// Ctrl+Z and Shift+Ctrl+Z on the staves
		TestApp.edt(() -> cell().keyPressed(new KeyEvent(cell(), KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_Z, KeyEvent.CHAR_UNDEFINED)));
		assertEquals(3, l.model.ticks.size());
		TestApp.edt(() -> cell().keyPressed(new KeyEvent(cell(), KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK, KeyEvent.VK_Z, KeyEvent.CHAR_UNDEFINED)));
		assertEquals(4, l.model.ticks.size());
		assertEquals(77, lastSoprano());
		// a new edit drops the states that could be redone
		TestApp.edt(() -> {
			// Undoing to three ticks and then editing the third tick to 84 clears redo and leaves
			// the history at 3/5.
			bar.undoButton.doClick();
			TestApp.notes(l, new int[][] { {}, {}, { 84 } });
		});
		assertFalse(bar.redoButton.isEnabled());
		assertEquals(84, lastSoprano());
		assertEquals("Undo 3/5", bar.undoButton.getToolTipText());
	}
}
