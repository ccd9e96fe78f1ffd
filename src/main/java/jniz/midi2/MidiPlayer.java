/*
 * Runs MIDI playback off the calling thread. Each play method stores its request in fields and
 * starts a new thread whose run method reads them and hands off to MidiPlayback, using the
 * manager's sequencer and output. singleNote and columnMode choose between a single note, one
 * voice, or a range of ticks and voices. The playing and starting flags keep a range from being
 * started twice. stop resets the playing and paused flags and restores the button icons.
 */
package jniz.midi2;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import jniz.Launcher;
import jniz.config.Loggable;
import app.ui.player.measure.MeasureGrid;
import app.util.Nested;
import app.ware.Item;
import error.ScoreItem;

@Nested
public class MidiPlayer implements Runnable, Loggable {

	@Nested
	public MidiDeviceManager manager;
	public MidiPlayback playback;
	public MidiExporter exporter;
	protected int noteKey;
	protected int ticks;
	protected int quarterTicks;
	protected int instrument;
	protected int channel;
  protected int columnIndex;
	protected boolean singleNote;
	protected boolean columnMode;
	protected ArrayList<Item> tickList;
	protected MeasureGrid centerPanel;
	protected int firstTickIdx;
	protected int lastTickIdx;
	protected int firstVoice;
	protected int lastVoice;
	protected JButton playButton;
	protected JButton pauseButton;
	protected ImageIcon playIcon;
	protected ImageIcon pauseIcon;
	public boolean playing;
  public boolean paused;
  /** true from the start of a range playback until its thread plays */
  public boolean starting;
  
  private Launcher jnz;
    
  public MidiPlayer(Launcher launcher) {
  	super();
  	jnz = launcher;
  	manager = new MidiDeviceManager(launcher); 
  	playback = new MidiPlayback(launcher);
  	exporter = new MidiExporter(launcher);
  }

	@Override
	public void run() {
		// The flags set by the last play call decide the branch; the fields are read here on the
		// new thread.
		if (singleNote) {
			playback.playChord(noteKey, ticks, quarterTicks, channel, instrument,
					manager.sequencer, manager.midiOut);
			return;
		}
    
		if (columnMode) {
			playback.playColumn(columnIndex, quarterTicks, manager.sequencer, manager.midiOut,
					centerPanel, firstTickIdx);
		} else {
			// playing is raised and starting dropped before playback begins, so play keeps
			// rejecting requests the whole time.
			playing = true;
			paused = false;
			starting = false;

			playback.playTicks(tickList, quarterTicks, manager.sequencer, manager.midiOut,
					centerPanel, firstTickIdx, lastTickIdx, firstVoice, lastVoice);
		}
	}

	public void play(ScoreItem item, String defaultDuration, int ticks, int quarterTicks) {
		if (item.getNote().isNote != true)
			return;

		// The key is the keyboard semitone plus the accidental offset, and the channel is the
		// voice index.
		this.noteKey = item.getKbNote().semitones + item.accDiff;
		this.ticks = ticks;
		this.quarterTicks = quarterTicks;
		
		instrument = jnz.model.voices.getTrack(item.getVoiceIdx()).selectedKey;
		channel = item.getVoiceIdx();
		
		// Drum voices play their key on the percussion channel
		if (jnz.model.voices.getTrack(item.getVoiceIdx()).selectedPitch != -1) {
			// For example, selectedPitch 2 gives program and key 37 on channel 9.
			instrument = jnz.model.voices.getTrack(item.getVoiceIdx()).selectedPitch + 35;
			noteKey = instrument;
			channel = 9;
		}

		singleNote = true;
		columnMode = false;

		Thread t = new Thread(this);
		t.start();
	}
	
	public void play(ArrayList<Item> ticks, int quarterTicks,
	    MeasureGrid centerPanel, int firstTickIdx, int lastTickIdx, int fvIdx,
	    int lvIdx, JButton playButton, ImageIcon playImgOffScaled) {
	  
	  // Ignored while a range is starting or playing; stop clears the playing flag.
	  if (playing || starting) {
				return;
		}
	  
		this.quarterTicks = quarterTicks;
		singleNote = false;
		columnMode = false;
		tickList = ticks;
		this.centerPanel = centerPanel;

		this.playButton = playButton;
		this.playIcon = playImgOffScaled;

		this.firstTickIdx = firstTickIdx;
		this.lastTickIdx = lastTickIdx;
		firstVoice = fvIdx;
		lastVoice = lvIdx;

		// Set before the thread starts, so a second call that arrives before run sets playing is
		// also rejected.
		starting = true;
		Thread t = new Thread(this);
		t.start();
	}

	public void playColumn(int vIdx, int quarterTicks, MeasureGrid centerPanel,
	    int firstTickIdx, JButton playButton, ImageIcon playImgOffScaled) {
    
	  // Only playing is checked here, and run's column branch does not set it.
	  if (playing) {
			return;
		}
		
		this.quarterTicks = quarterTicks;
		singleNote = false;
		columnMode = true;
		this.columnIndex = vIdx;
		this.centerPanel = centerPanel;
		this.playButton = playButton;
		this.playIcon = playImgOffScaled;

		this.firstTickIdx = firstTickIdx;
		Thread t = new Thread(this);
		t.start();
	}
	
	public void stop() {
		// Clearing playing lets the next range playback start.
		playing = false;
	  paused = false;
		playback.stop();
		if (playButton != null) {
			playButton.setIcon(playIcon);
		}
		if (pauseButton != null) {
			pauseButton.setIcon(pauseIcon);
		}
	}
	public void pause(JButton pauseButton, ImageIcon pauseImgOffScaled) {
		// Kept so stop can restore the pause button's icon.
		this.pauseButton = pauseButton;
		this.pauseIcon = pauseImgOffScaled;

		paused = true;
		playback.pause();
	}
	public void resume() {
		paused = false;
		playback.resume();
	}

}
