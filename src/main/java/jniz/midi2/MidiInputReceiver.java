/*
 * Receives messages from the selected MIDI input and handles each one on the Swing thread. While
 * the score frame is visible, a note-on transposes it and nothing else happens. Otherwise, when a
 * highlight is set, an accepted note-on selects that pitch and moves the highlight one column on.
 */
package jniz.midi2;

import java.awt.Color;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.swing.SwingUtilities;

import jniz.Launcher;
import jniz.config.Loggable;
import jniz.ui.column.ItemPanelColumn;

public class MidiInputReceiver implements Receiver, Loggable {
  String deviceName;
  Launcher launcher;
  /**
   * Bytes of the latest message; for note messages index 1 is the key and index 2 the velocity.
   */
  protected byte[] lastMessage;
  protected ItemPanelColumn lastNote;
  
  public MidiInputReceiver(String name, Launcher jnz) {
    deviceName = name;
    launcher = jnz;
  }
  
  /** Called on the MIDI thread: the note is taken on the Swing thread, as every edit is. */
  @Override
  public void send(MidiMessage message, long timeStamp) {
    SwingUtilities.invokeLater(() -> {
    lastMessage = message.getMessage();
    if (launcher.window.mainFrame.scoreFrame != null && launcher.window.mainFrame.scoreFrame.isVisible()) {
		  // getStatus includes the channel bits, so only note-ons on the first channel match;
		  // velocity 0, which MIDI treats as note-off, is excluded.
		  if (message.getStatus() == ShortMessage.NOTE_ON && lastMessage[1] > 0 && lastMessage[2] > 0) {
            launcher.window.mainFrame.scoreFrame.transpose(lastMessage[1]);
          return;
        }
		}
    if (launcher.devices.midiPlayer.manager.highlight != null) {
      if (message.getStatus() == ShortMessage.NOTE_ON && lastMessage[1] > 0 && lastMessage[2] > 0) {
          if (launcher.settings.acceptsAnyNote() || launcher.project.accepts(lastMessage[1])) {
	         launcher.project.scoreController.selectPitch(lastMessage[1]);
	         launcher.devices.midiPlayer.manager.highlight.setBackground(Color.white);
	         // Move the highlight to the same row of the next column, wrapping back to column 1
	         lastNote = (launcher.window.settings.noteCount - 1 == launcher.devices.midiPlayer.manager.highlight.itemIndex)
	        		 	? launcher.window.mainFrame.mainPanel.bodyPanel.tickPanels.get(1)
		      			: launcher.window.mainFrame.mainPanel.bodyPanel.tickPanels.get(launcher.devices.midiPlayer.manager.highlight.itemIndex + 1);
	         // The row is kept through viewIndex; with noteCount 8, an itemIndex of 7 wraps to
	         // tick panel 1, while an itemIndex of 3 moves to panel 4.
	         launcher.devices.midiPlayer.manager.highlight = lastNote.itemPanels.get(launcher.devices.midiPlayer.manager.highlight.viewIndex);
	         launcher.devices.midiPlayer.manager.highlight.setBackground(Color.LIGHT_GRAY);
          }
        }
    }
    });
  }
  
  
  @Override
  public void close() {
  }
}
