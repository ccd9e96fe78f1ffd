/*
 * Opens the LilyPond export options window and checks that its controls write straight into
 * lilypondExporter. The checkboxes change voiceGroups, with the rule that a layer joins only a
 * group of its own clef. The MIDI box changes midiExport, and the text field changes lilypondPath.
 * An export with a path where LilyPond is not found must end in a message asking to install it.
 */
package jniz.gui.translation;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

import jniz.Launcher;
import jniz.TestApp;

class ExportOptionsFrameTest {

	/**
	 * Clicks every item with that text, not only the first, and does nothing if none matches.
	 */
	static void click(JMenu menu, String text) {
		for (int i = 0; i < menu.getItemCount(); i++)
			if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText()))
				menu.getItem(i).doClick();
	}

	@Test
	void optionsRouteLayersAndSetMidiAndPaths() throws Exception {
		Launcher l = TestApp.start();
		try {
			ExportOptionsFrame frame = TestApp.edt(() -> {
				click(l.window.mainFrame.menuBar.getSettingsMenu(), "LilyPond export options");
				return l.window.mainFrame.exportOptionsFrame;
			});
			assertTrue(TestApp.edt(() -> frame.isShowing() && frame.exportMidiBox.isShowing() && frame.lilypondPathField.isShowing()));
			// G, G, F, F: the two G layers share staff 0, the two F layers staff 2
			assertArrayEquals(new boolean[] { true, true, false, false }, l.devices.lilypondExporter.voiceGroups[0]);
			TestApp.edt(() -> {
				// an F layer can't join the G staff; layer 1 leaves it
				frame.layerCheckBoxes.get(0).get(2).doClick();
				frame.layerCheckBoxes.get(0).get(1).doClick();
				frame.layerCheckBoxes.get(1).get(1).doClick();
				// Turns midiExport on. It is asserted true below.
				frame.exportMidiBox.doClick();
				frame.lilypondPathField.setText("/no/lilypond/");
				frame.pythonPathField.setText("");
			});
			TestApp.settle();
			assertFalse(TestApp.edt(() -> frame.layerCheckBoxes.get(0).get(2).isSelected()));
			// Group 0 keeps only layer 0. Layer 1, which left group 0, is now in group 1, and the
			// F layer did not join.
			assertArrayEquals(new boolean[] { true, false, false, false }, l.devices.lilypondExporter.voiceGroups[0]);
			assertArrayEquals(new boolean[] { false, true, false, false }, l.devices.lilypondExporter.voiceGroups[1]);
			assertTrue(l.devices.lilypondExporter.midiExport);
			// The path is kept as typed, trailing slash included.
			assertEquals("/no/lilypond/", l.devices.lilypondExporter.lilypondPath());

			// LilyPond is not found under that path: the export says so
			TestApp.edt(() -> TestApp.notes(l, new int[][] { { 76, 72, 55, 48 } }));
			// Called directly with a file, so no chooser is involved.
			TestApp.edt(() -> l.devices.lilypondExporter.exportLilypond(new File(TestApp.work().toFile(), "song.ly")));
			assertEquals(1, TestApp.messages.size());
			assertTrue(TestApp.messages.get(0).contains("install Lilypond"), TestApp.messages.toString());
		} finally {
			TestApp.stop(l);
		}
	}
}
