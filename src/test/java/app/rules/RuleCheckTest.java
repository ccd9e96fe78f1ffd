package app.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import jniz.Launcher;
import jniz.TestApp;
import jniz.ui.item.ItemPanel;

class RuleCheckTest {

	/** Red pixels in the cell of the note at tick, voice, as the score draws it. */
	static int redPixels(Launcher l, int tick, int voice) {
		ItemPanel panel = l.window.mainFrame.mainPanel.bodyPanel.tickPanels.get(tick).itemPanels.get(voice);
		BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
		panel.paintComponent(image.createGraphics());
		int red = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (image.getRGB(x, y) == Color.RED.getRGB())
					red++;
		return red;
	}

	/** Every edit re-checks the rules over the edited range; errors come and go with the notes, which are drawn red. */
	@Test
	void editingReChecksTheRules() throws Exception {
		Launcher l = TestApp.start();
		try {
			TestApp.edt(() -> {
				// I IV V I, correct four-part writing
				TestApp.notes(l, new int[][] { { 72, 67, 64, 48 }, { 72, 69, 65, 53 }, { 71, 67, 62, 55 }, { 72, 67, 64, 48 } });
				assertEquals(Collections.emptyList(), TestApp.ruleErrors(l));
				assertEquals("I V I", l.model.chords.get(0).labels[0] + " " + l.model.chords.get(2).labels[0] + " " + l.model.chords.get(3).labels[0]);
			});
			TestApp.settle();
			TestApp.edt(() -> {
				// the alto of the last chord goes above the soprano
				l.devices.midiPlayer.manager.highlight = l.window.mainFrame.mainPanel.bodyPanel.tickPanels.get(3).itemPanels.get(1);
				l.project.scoreController.selectPitch(79);
				assertEquals(Arrays.asList("CrossingVoicesRule t3v0 t3v1"), TestApp.ruleErrors(l));
				assertEquals(1, l.model.scoreItems.getItem(13).getErrorsRules().size());
				assertTrue(redPixels(l, 3, 1) > 0);
				assertEquals(0, redPixels(l, 2, 1));
				// and back: the stale error goes, from the list and from the notes
				l.project.scoreController.selectPitch(67);
				assertEquals(Collections.emptyList(), TestApp.ruleErrors(l));
				assertEquals(0, l.model.scoreItems.getItem(13).getErrorsRules().size());
				assertEquals(0, redPixels(l, 3, 1));
			});
		} finally {
			TestApp.stop(l);
		}
	}
}
