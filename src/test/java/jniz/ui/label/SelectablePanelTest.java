package jniz.ui.label;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.InputEvent;

import javax.swing.border.MatteBorder;

import org.junit.jupiter.api.Test;

import jniz.Launcher;
import jniz.TestApp;

/** A click on a stave's input cell makes it the voice that receives MIDI or audio input. */
class SelectablePanelTest {

	@Test
	void clickChoosesTheInputVoiceOnlyWithAnInputOrOutputDevice() throws Exception {
		Launcher l = TestApp.start();
		try {
			TestApp.edt(() -> {
				TestApp.notes(l, new int[][] { { 72, 67, 64, 48 } });
				SelectablePanel alto = TestApp.component(l.window.mainFrame.mainPanel.bodyPanel, SelectablePanel.class, 1);
				TestApp.click(alto, InputEvent.BUTTON1_MASK, 5, 5);
				assertEquals(1, l.devices.midiPlayer.manager.selectedIndex);
				assertEquals(Color.red, ((MatteBorder) alto.getBorder()).getMatteColor());
				// without a MIDI input or output the choice is refused
				l.devices.midiPlayer.manager.midiOut = null;
				TestApp.click(TestApp.component(l.window.mainFrame.mainPanel.bodyPanel, SelectablePanel.class, 2), InputEvent.BUTTON1_MASK, 5, 5);
				assertEquals(1, l.devices.midiPlayer.manager.selectedIndex);
			});
			TestApp.settle();
			assertEquals(1, TestApp.messages.size());
		} finally {
			TestApp.stop(l);
		}
	}
}
