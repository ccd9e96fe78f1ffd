/*
 * Drives the chord-analysis window through its real inputs: the Insert menu, a hover over a score
 * cell, note-on messages fed to a MIDI input receiver, and mouse clicks and a key press on the
 * sheet. The steps must run in this order. The hover picks the tick, the played notes fill the key
 * list, and a click sets the key of that tick. The last steps check that a tie makes the window
 * refuse a key, and that Escape disposes the frame.
 */
package app.ui.chord;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.sound.midi.ShortMessage;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

import fonts.Fonts;
import jniz.Launcher;
import jniz.TestApp;
import jniz.gui.translation.ScoreFrame;
import jniz.midi2.MidiInputReceiver;
import jniz.ui.item.ItemPanel;

/** The chord-analysis window lists the keys holding the notes played; a click puts a key on the tick. */
class ChordSheetPanelTest {

	static void clickKey(ChordSheetPanel sheet, Object key) {
		// The key list is drawn from the third text line, hence the +2; with a 15-pixel line and
		// the key at index 0, the click lands at y = 2*15+3 = 33, inside that line.
		int row = sheet.builder.tonalities.indexOf(key) + 2;
		sheet.dispatchEvent(new MouseEvent(sheet, MouseEvent.MOUSE_CLICKED, 0, 0, 5, row * sheet.getFontMetrics(Fonts.courierFont).getHeight() + 3, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	void notesPlayedListTheirKeysAndAClickedKeyGoesOnTheTick() throws Exception {
		Launcher l = TestApp.start();
		try {
			TestApp.edt(() -> {
				TestApp.notes(l, new int[][] { { 72, 67, 64, 48 }, { 72, 67, 64, 48 }, { 72, 67, 64, 48 } });
				// The window has no field to open it directly, so the menu item is found by its
				// title and clicked.
				for (Component c : l.window.mainFrame.menuBar.insertMenu.getMenuComponents())
					if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(l.window.mainFrame.menuBar.insertMenu.getChordAnalysisTitle()))
						((JMenuItem) c).doClick();
			});
			Thread.sleep(300); // the cells paint, so they know their items
			TestApp.edt(() -> {
				ScoreFrame frame = l.window.mainFrame.scoreFrame;
				assertTrue(frame.isVisible());
				// hovering a cell aims the window at its tick
				ItemPanel cell = l.window.mainFrame.mainPanel.bodyPanel.tickPanels.get(1).itemPanels.get(0);
				// MOUSE_ENTERED alone is enough to point the frame's item at tick 1.
				cell.dispatchEvent(new MouseEvent(cell, MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5, 0, false, 0));
				assertEquals(1, frame.item.getTick().index);
			});
			// D F A from the MIDI input
			MidiInputReceiver keyboard = new MidiInputReceiver("keyboard", l);
			for (int note : new int[] { 62, 65, 69 })
				keyboard.send(new ShortMessage(ShortMessage.NOTE_ON, 0, note, 90), -1);
			TestApp.edt(() -> {
				ChordSheetPanel sheet = l.window.mainFrame.scoreFrame.scorePanel;
				// D, F and A all belong to F major, D minor and C major, so those keys must be
				// listed. G major has F sharp, so it must not be.
				assertTrue(sheet.builder.tonalities.containsAll(java.util.List.of(l.model.tonalities.units.fMajorKey, l.model.tonalities.units.dMinorKey, l.model.tonalities.units.cMajorKey)));
				assertFalse(sheet.builder.tonalities.contains(l.model.tonalities.units.gMajorKey));
				clickKey(sheet, l.model.tonalities.units.fMajorKey);
				assertSame(l.model.tonalities.units.fMajorKey, l.model.tonalities.getTonality(1).ware);
				// Only the hovered tick changes key; tick 0 keeps C major.
				assertSame(l.model.tonalities.units.cMajorKey, l.model.tonalities.getTonality(0).ware);
				// highest note to the first voice; the bass, left without a note, rests
				for (int v = 0; v < 3; v++)
					assertEquals(new int[] { 69, 65, 62 }[v], l.model.ticks.getTick(1).getNotes().get(v).getKbNote().semitones);
				assertFalse(l.model.ticks.getTick(1).getNotes().get(3).getNote().isNote);
				// a tied tick is refused
				l.project.noteEditor.linkItemsAt(0);
				clickKey(sheet, l.model.tonalities.units.dMinorKey);
			});
			TestApp.settle();
			// settle lets the refusal message arrive; exactly one message means the first click
			// raised none.
			assertEquals(1, TestApp.messages.size());
			TestApp.edt(() -> {
				assertSame(l.model.tonalities.units.fMajorKey, l.model.tonalities.getTonality(1).ware);
				ScoreFrame frame = l.window.mainFrame.scoreFrame;
				// After Escape the frame is disposed, not just hidden, which is what isDisplayable
				// checks.
				frame.keyPressed(new KeyEvent(frame, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
				assertFalse(frame.isDisplayable());
			});
		} finally {
			TestApp.stop(l);
		}
	}
}
