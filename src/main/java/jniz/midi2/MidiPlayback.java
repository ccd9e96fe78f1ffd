/*
 * Turns score ticks into single-track MIDI Sequences and plays them on the sequencer it is given,
 * after opening the output device. playChord plays one note, playColumn plays one voice from a
 * tick to the end, and playTicks plays a range of ticks and voices built by buildSequence, which
 * the exporter also uses. Event times are counted from the first tick's offset, so playback starts
 * at time 0. Drum voices sound on channel 9. stop, pause and resume act on the sequencer,
 * highlighter and end-of-track listener stored by the play methods.
 */
package jniz.midi2;

import java.util.ArrayList;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaEventListener;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import jniz.Launcher;
import jniz.config.Loggable;
import app.ui.player.measure.MeasureGrid;
import app.ware.Item;
import error.ScoreItem;
import game.Tick;

public class MidiPlayback implements Loggable {

  /**
   * Used for both the note-on and the note-off of every note.
   */
  private static final int VELOCITY = 64;
  protected SequencePlayer highlighter;
  protected MeasureGrid centerPanel;
  protected Sequencer sequencer;
  protected MetaEventListener metaListener;
  protected ScoreItem currentNote;
  protected ScoreItem loopNote; // Cached Loop Variable

  private Launcher jnz;
  /**
   * Tempo in microseconds per quarter, captured when playback starts so resume can restore it.
   */
  protected float tempoMPQ;


	public MidiPlayback(Launcher launcher) {
		super();
		setLauncher(launcher);
	}


  /**
   * Play a single note on a single channel for specified duration.
   */
  public void playChord(int semitones, int ticks, int ticksPerQuarter, int channel, int instrument, Sequencer sequencer, MidiDevice midiOutDevice) {
    ShortMessage sm;

    Sequence sequence = null;
		try {
		  // Resolution is ticksPerQuarter pulses per quarter note, so a duration of 480 ticks at
		  // 480 per quarter lasts one quarter.
		  sequence = new Sequence(Sequence.PPQ, ticksPerQuarter);
		} catch (InvalidMidiDataException e) {
		  e.printStackTrace();
		  return;
		}
    
    Track track = sequence.createTrack();
    sm = new ShortMessage();
    try {
    	sm.setMessage(ShortMessage.PROGRAM_CHANGE, channel, instrument, 0);
    } catch (InvalidMidiDataException e1) {
    	e1.printStackTrace();
    	return;
    }
    // Program change at time 0, note-on at 0 and note-off at ticks, all on the caller's channel.
    track.add(new MidiEvent(sm, 0));
    track.add(noteOnEvent(semitones, channel, VELOCITY, 0));
    track.add(noteOffEvent(semitones, channel, VELOCITY, ticks));
    try {
      sequencer.setSequence(sequence);
    } catch (InvalidMidiDataException e) {
      e.printStackTrace();
      return;
    }
    try {
      // With no output device the sequence stays loaded but playback is not started.
      if (midiOutDevice == null) {
				return;
			}
      midiOutDevice.open();
    } catch (MidiUnavailableException e) {
    	e.printStackTrace();
    	return;
    }
    sequencer.start();
  }
  
  /**
   * Play one voice from the given tick to the end of the score.
   */
	public void playColumn(int vIdx, int ticksPerQuarter, Sequencer sequencer, MidiDevice midiOutDevice,
			MeasureGrid centerPanel, int tIdx) {

		this.sequencer = sequencer;
    this.centerPanel = centerPanel;
    
    Sequence sequence = null;
		try {
		  sequence = new Sequence(Sequence.PPQ, ticksPerQuarter);
		} catch (InvalidMidiDataException e1) {
		  e1.printStackTrace();
		  return;
		}

    Track track = sequence.createTrack();

    // One program change message per voice
    ShortMessage[] instruments = new ShortMessage[jnz.model.voices.size()];
    // Drum voices (selectedPitch not -1) get channel 9 and program selectedPitch + 35, so pitch 1
    // gives 36; other voices use their own index as channel and selectedKey as program.
    for (int i = 0; i < instruments.length; i++) {
      try {
				instruments[i] = new ShortMessage();
				if (jnz.model.voices.getTrack(i).selectedPitch != -1) { // Drums
					instruments[i].setMessage(
									ShortMessage.PROGRAM_CHANGE, 9, jnz.model.voices.getTrack(i).selectedPitch + 35, 0);
				} else {
					instruments[i].setMessage(
					ShortMessage.PROGRAM_CHANGE, i, jnz.model.voices.getTrack(i).selectedKey, 0);
				}
      } catch (InvalidMidiDataException e1) {
        e1.printStackTrace();
        return;
      }
    }
    
    // Offsets are rebased on the start tick: with the start at 960, a note at 1440 lasting 480
    // goes on at 480 and off at 960.
    int previousPulse = jnz.model.ticks.getTick(tIdx).offset;
    for (int i = tIdx; i < jnz.model.ticks.size(); i++) {
      // Add Instrument
      currentNote = (ScoreItem)jnz.model.voices.getTrack(vIdx).getEvents().get(i);
      // Skipped are empty slots, items with no keyboard note, rests, items that are not the start
      // of their own group, and keys below zero.
      if (currentNote == null || currentNote.getKbNote() == null || currentNote.getNote().isNote != true || currentNote.startItem != currentNote || currentNote.getKbNote().semitones + currentNote.accDiff < 0) {
				continue;
			}
      // The voice's program change is repeated at each note's time, ahead of the note itself.
      track.add(new MidiEvent(instruments[currentNote.getVoiceIdx()], jnz.model.ticks.getTick(i).offset - previousPulse));
      if (jnz.model.voices.getTrack(vIdx).selectedKey != -1 && jnz.model.voices.getTrack(vIdx).selectedPitch == -1) { // if not percussion
        // Add Note
	      if (!currentNote.prevTie) {
        	// A note tied from the previous one gets no note-on, and one tied to the next gets no
        	// note-off, so a tied chain sounds as one held note.
        	track.add(noteOnEvent(currentNote.getKbNote().semitones + currentNote.accDiff, vIdx, VELOCITY, jnz.model.ticks.getTick(i).offset - previousPulse));
	      }
        if (!currentNote.nextTie) {
					track.add(noteOffEvent(currentNote.getKbNote().semitones + currentNote.accDiff, vIdx, VELOCITY, jnz.model.ticks.getTick(i).offset + currentNote.getNote().player.ticks - previousPulse));
        }

      } else {
        // Drum voices always play the fixed key selectedPitch + 35 on channel 9, whatever the
        // written pitch.
        track.add(noteOnEvent(jnz.model.voices.getTrack(vIdx).selectedPitch + 35, 9, VELOCITY, jnz.model.ticks.getTick(i).offset - previousPulse));
        track.add(noteOffEvent(jnz.model.voices.getTrack(vIdx).selectedPitch + 35, 9, VELOCITY, jnz.model.ticks.getTick(i).offset + currentNote.getNote().player.ticks - previousPulse));
      }
    }
    
    try {
      sequencer.setSequence(sequence);
    } catch (InvalidMidiDataException e1) {
      e1.printStackTrace();
      return;
    }
    try {
      if (midiOutDevice == null) {
				return;
			}
      midiOutDevice.open();
    } catch (MidiUnavailableException e1) {
      e1.printStackTrace();
      return;
    }

    // The highlighter follows the sequencer on centerPanel, starting from the tick at tIdx.
    highlighter = new SequencePlayer(sequencer,
        	jnz.model.ticks.getTick(Integer.valueOf(tIdx)), centerPanel);
    
    metaListener = new MetaEventListener() {
			  @Override
			  public void meta(MetaMessage m) {
			    // Meta type 47 is the MIDI end-of-track event; reaching it calls the player's
			    // stop.
			    if (m.getType() == 47) {
	          // End of track
	          jnz.devices.midiPlayer.stop();
			    }
			  }
			};
    // The listener is removed again in stop, so listeners do not pile up across runs.
    sequencer.addMetaEventListener(metaListener);

    highlighter.start();
    /*
     * Set the user's tempo and capture the resulting MPQ
     * so that it can be restored on resume.
     */
    sequencer.setTempoInBPM(jnz.settings.getTempoValue());
    tempoMPQ = sequencer.getTempoInMPQ();
    
    sequencer.start();
  }
  
  /**
   * Play the given range of ticks and voices.
   */
	public void playTicks(ArrayList<Item> ticks, int ticksPerQuarter, Sequencer sequencer, MidiDevice midiOutDevice,
			MeasureGrid centerPanel, int firstTickIdx, int lastTickIdx, int firstVoice, int lastVoice) {
		
    this.sequencer = sequencer;
		this.centerPanel = centerPanel;
		
		Sequence sequence = buildSequence(ticks, ticksPerQuarter, firstTickIdx, lastTickIdx, firstVoice, lastVoice);
		
		if (sequence == null) {
			return;
		}
    try {
      sequencer.setSequence(sequence);
    } catch (InvalidMidiDataException e) {
      e.printStackTrace();
      return;
    }
    try {
      if (midiOutDevice == null) {
				return;
			}
      midiOutDevice.open();
    } catch (MidiUnavailableException e) {
    	e.printStackTrace();
    	return;
    }
    
  // Without a panel no highlighter is made, and it is started below only under the same check.
  if (this.centerPanel != null)
    highlighter = new SequencePlayer(sequencer, (Tick)ticks.get(firstTickIdx), this.centerPanel);
  metaListener = new MetaEventListener() {
		  @Override
		  public void meta(MetaMessage m) {
		    if (m.getType() == 47) {
		      // End of track
		      jnz.devices.midiPlayer.stop();
		    }
		  }
		};
  sequencer.addMetaEventListener(metaListener);

  if (centerPanel != null) {
  	highlighter.start();
  }
  /*
   * Set the user's tempo and capture the resulting MPQ
   * so that it can be restored on resume.
   */
  sequencer.setTempoInBPM(jnz.settings.getTempoValue());
  tempoMPQ = sequencer.getTempoInMPQ();
    
  sequencer.start();
	}


  /**
   * Build a Sequence for the given range of ticks and voices.
   */
  protected Sequence buildSequence(ArrayList<Item> ticks, int ticksPerQuarter, int firstTickIdx, int lastTickIdx, int firstVoice, int lastVoice) {
    // Returns null only if the Sequence cannot be made; a failed program change returns the
    // sequence with an empty track.
    Sequence sequence = null;
		try {
		  sequence = new Sequence(Sequence.PPQ, ticksPerQuarter);
		} catch (InvalidMidiDataException e1) {
		  e1.printStackTrace();
		  return sequence;
		}
    
    Track track = sequence.createTrack();

    // One program change message per voice
    ShortMessage[] instruments = new ShortMessage[jnz.model.voices.size()];
    for (int i = 0; i < instruments.length; i++) {
      try {
				instruments[i] = new ShortMessage();
				if (jnz.model.voices.getTrack(i).selectedPitch != -1) { // Drums
					instruments[i].setMessage(
						ShortMessage.PROGRAM_CHANGE, 9, jnz.model.voices.getTrack(i).selectedPitch + 35, 0);
				} else {
					instruments[i].setMessage(
					ShortMessage.PROGRAM_CHANGE, i, jnz.model.voices.getTrack(i).selectedKey, 0);
				}
      } catch (InvalidMidiDataException e1) {
        e1.printStackTrace();
        return sequence;
      }
    }
    
    int previousPulse = ((Tick)ticks.get(firstTickIdx)).offset;
    
    // The loop ends at lastTickIdx or at the first tick whose getWareDuration is null, whichever
    // comes first.
    for (int i = firstTickIdx; i <= lastTickIdx && ((Tick)ticks.get(i)).getWareDuration() != null; i++) {
      for (int j = firstVoice; j <= lastVoice; j++) {
        // Add Instrument
        loopNote = (ScoreItem)((Tick)ticks.get(i)).getNotes().get(j);
        // Besides empty slots, rests, non-start items and negative keys, notes of muted voices are
        // left out.
        if (loopNote == null || loopNote.getKbNote() == null || loopNote.getNote().isNote != true || loopNote.startItem != loopNote
        		|| loopNote.getKbNote().semitones + loopNote.accDiff < 0 || jnz.model.voices.getTrack(loopNote.getVoiceIdx()).muted)
					continue;
        
        track.add(new MidiEvent(instruments[loopNote.getVoiceIdx()], ((Tick)ticks.get(i)).offset - previousPulse));
        if (jnz.model.voices.getTrack(loopNote.getVoiceIdx()).selectedKey != -1 && jnz.model.voices.getTrack(loopNote.getVoiceIdx()).selectedPitch == -1) {
          // Add Note
          if (!loopNote.prevTie) {
						// The global transposition is added to melodic keys but not to drum keys;
						// the channel is the note's voice index.
						track.add(noteOnEvent(loopNote.getKbNote().semitones + jnz.settings.transposition + loopNote.accDiff,
								loopNote.getVoiceIdx(), VELOCITY, ((Tick)ticks.get(i)).offset - previousPulse));
          }
          
          if (!loopNote.nextTie) {
            track.add(noteOffEvent(loopNote.getKbNote().semitones + jnz.settings.transposition + loopNote.accDiff,
            		loopNote.getVoiceIdx(), VELOCITY, ((Tick)ticks.get(i)).offset + loopNote.getNote().player.ticks - previousPulse));
          }

        } else {
          track.add(noteOnEvent(jnz.model.voices.getTrack(loopNote.getVoiceIdx()).selectedPitch + 35, 9, VELOCITY, ((Tick)ticks.get(i)).offset - previousPulse));
          track.add(noteOffEvent(jnz.model.voices.getTrack(loopNote.getVoiceIdx()).selectedPitch + 35, 9, VELOCITY, ((Tick)ticks.get(i)).offset + loopNote.getNote().player.ticks - previousPulse));
        }
      }
    }
		return sequence;
	}
	
	public void stop() {
		if (highlighter != null) {
			// Only flags the highlighter to end; this does not wait for it.
			highlighter.running = false;
		}

		if (centerPanel != null) {
			centerPanel.clearHighlight();
    }

		if (sequencer != null) {
			sequencer.stop();
			// Removing the listener keeps this run's end-of-track handler from firing on a later
			// sequence.
			sequencer.removeMetaEventListener(metaListener);
		}
	}

	public void pause() {
		// Sequencer.stop keeps the position, so resume continues from there.
		sequencer.stop();
	}

	public void resume() {
		// The BPM is set and then overridden by the MPQ cached at start, so the tempo playback
		// began with is restored.
		sequencer.setTempoInBPM(jnz.settings.getTempoValue());
		sequencer.setTempoInMPQ(tempoMPQ);
		sequencer.start();
	}

  /**** HELPER METHODS for MIDI Sequence Playback Mode */
  private MidiEvent noteOnEvent(int nKey, int channel, int nVelocity, long lTick) {
		return createNoteEvent(ShortMessage.NOTE_ON, channel, nKey, nVelocity, lTick);
	}

	private MidiEvent noteOffEvent(int nKey, int channel, int nVelocity, long lTick) {
		return createNoteEvent(ShortMessage.NOTE_OFF, channel, nKey, nVelocity, lTick);
	}

	/**
	 * Returns null when the message is invalid, for example a key outside 0 to 127, after printing
	 * the stack trace.
	 */
	private MidiEvent createNoteEvent(int nCommand, int channel, int nKey, int nVelocity, long lTick) {
		ShortMessage message = new ShortMessage();
		MidiEvent event = null;
		try {
			message.setMessage(nCommand, channel, nKey, nVelocity);
			event = new MidiEvent(message, lTick);
		} catch (InvalidMidiDataException e) {
			e.printStackTrace();
		}
		return event;
	}

	public void setLauncher(Launcher launcher) {
		jnz = launcher;
  }

}
