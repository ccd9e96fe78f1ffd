/*
 * Exports the whole score, every tick and every voice, as a type 0 MIDI file by reusing
 * MidiPlayback.buildSequence. When the write worked and runAfterSave is set, it then opens the
 * file with the desktop's default application. lastWriteOk carries the write result from
 * writeSequence back to exportMidi.
 */
package jniz.midi2;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;

import jniz.Launcher;
import jniz.config.Loggable;
import app.ware.Item;

public class MidiExporter implements Loggable {
  protected Sequencer sequencer;
  private Launcher jnz;
  private boolean lastWriteOk;


	public MidiExporter(Launcher launcher) {
		super();
		jnz = launcher;
	}


  public void exportMidi(File file) {
    writeSequence(file, jnz.model.ticks, jnz.model.cards.getDivisions(), 0,
    					jnz.model.ticks.size() - 1, 0, jnz.model.voices.size() - 1);
    if (lastWriteOk && jnz.settings.runAfterSave) {
      try {
        Desktop d1 = Desktop.getDesktop();
        d1.open(file);
      } catch (IOException e1) {
        e1.printStackTrace();
      }
    }
  }

  private void writeSequence(File file, ArrayList<Item> ticks, int ticksPerQuarter, int firstTickIdx, int lastTickIdx, int firstVoice, int lastVoice) {
    lastWriteOk = false;
    sequencer = jnz.devices.midiPlayer.manager.sequencer;
    Sequence sequence = jnz.devices.midiPlayer.playback.buildSequence(ticks, ticksPerQuarter, firstTickIdx, lastTickIdx, firstVoice, lastVoice);
    if (sequence == null) {
			return;
		}
    try {
      // The sequence is also loaded into the shared sequencer; an InvalidMidiDataException here
      // skips the file write and leaves lastWriteOk false.
      sequencer.setSequence(sequence);
      try {
        // Type 0 keeps everything in one track, which matches the single track buildSequence
        // creates.
        MidiSystem.write(sequence, 0, file);
        lastWriteOk = true;
      } catch (IOException e1) {
        e1.printStackTrace();
      }
    } catch (InvalidMidiDataException e1) {
      e1.printStackTrace();
    }
  }
}
