/*
 * Turns pitches heard on a chosen audio input into note selections. setMixer finds the mixer by
 * name and calls startListening, which opens a capture line and runs an AudioDispatcher with a
 * PitchProcessor on its own thread. Each result reaches handlePitch, which logs it, converts it to
 * a semitone number, filters it and feeds it to the NoteStabilizer. A confirmed note goes to
 * selectNote on the Swing thread. The stopped flag is shared with the dispatcher's loop, and
 * stopListening ends the capture.
 */
package jniz.midi.ports;

import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.io.jvm.JVMAudioInputStream;
import be.tarsos.dsp.pitch.PitchDetectionHandler;
import be.tarsos.dsp.pitch.PitchDetectionResult;
import be.tarsos.dsp.pitch.PitchProcessor;

import java.awt.Color;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jniz.Launcher;
import jniz.config.Loggable;
import jniz.ui.column.ItemPanelColumn;
import app.util.LanguageField;
import app.util.Nested;

@Nested
public class PitchDetector implements PitchDetectionHandler, Loggable {

    public PitchProcessor.PitchEstimationAlgorithm algorithm;
    public int bufferSize, overlap, note, minNote, maxNote;
    public Mixer mixer;
    public AudioDispatcher dispatcher;
    public Thread thread;
    public NoteStabilizer noteStabilizer;
    /** the capture line opened by the last startListening, null before the first */
    public TargetDataLine line;
    float pitch, probability;
    public float sampleRate;
    /**
     * Read by the AudioDispatcher loop as a second stop condition; setMixer clears it and
     * stopListening sets it.
     */
    public boolean stopped;
    private double probabilityThreshold, rmsThreshold;
    double timeStamp, rms;
    protected Launcher launcher;
    protected ItemPanelColumn nextItem;
    protected PitchSettings audioSettings;
    /**
     * Fallback message texts; loadStrings replaces each with the project's lookup result when a
     * project exists.
     */
    @LanguageField private String pitch_start_listening = "Start listening on::", pitch_algo_listening = " with algorithm:", pitch_detected = "Pitch detected at ", pitch_note_found = "Note found", pitch_semitones = "semitones", pitch_pitch = "pitch", pitch_probability = "probability", pitch_rms = "RMS";

    /**
     * Defaults: 1024-sample windows with no overlap, RMS above 1 on the ×100 scale (0.01 raw),
     * probability above 0.95, and notes strictly between 0 and 100, so 1 to 99.
     */
    public PitchDetector(Launcher launcher, PitchSettings audioSettings) {
        this.launcher = launcher;
        this.audioSettings = audioSettings;

        noteStabilizer = new NoteStabilizer();
        algorithm = PitchProcessor.PitchEstimationAlgorithm.YIN;

        sampleRate = 44100;
        bufferSize = 1024;
        overlap = 0;
        setRmsThreshold(1);
        setProbabilityThreshold(0.95);
        minNote = 0;
        maxNote = 100;

        loadStrings();
    }

    public Mixer findMixer(String mixerName) {
        Mixer.Info[] infos = AudioSystem.getMixerInfo();

        for (int i = 0; i < infos.length; i++) {
            Mixer device = AudioSystem.getMixer(infos[i]);
            if (mixerName.equals(device.getMixerInfo().getName())) {
                return device;
            }
        }

        return null;
    }

    public void setMixer(String mixerName) {
        mixer = findMixer(mixerName);

        if (mixer == null) {
            JOptionPane.showMessageDialog(
                    null,
                    "Choose a microphone input above so as to launch listening process.",
                    "setNewMixer",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Cleared before starting, since a true value left by stopListening would make the new
        // dispatcher's read loop exit immediately.
        stopped = false;

        try {
            if (!mixer.isOpen()) mixer.open();
            startListening(algorithm);
        } catch (LineUnavailableException e) {
            JOptionPane.showMessageDialog(null, "Unable to open " + mixer.getMixerInfo().getName());
        }
    }

    public void startListening(PitchProcessor.PitchEstimationAlgorithm algorithm) {
        // Signed 16-bit mono big-endian samples, so each frame is 2 bytes.
        final AudioFormat format = new AudioFormat(sampleRate, 16, 1, true, true);
        DataLine.Info dataLineInfo = new DataLine.Info(TargetDataLine.class, format);
        try {
            line = (TargetDataLine) mixer.getLine(dataLineInfo);
            int numberOfSamples = bufferSize;
            // The buffer size here is in bytes, so 1024 gives the line room for 512 frames, while
            // the dispatcher reads 1024-sample windows.
            line.open(format, numberOfSamples);
            line.start();
            final AudioInputStream stream = new AudioInputStream(line);
            JVMAudioInputStream audioStream = new JVMAudioInputStream(stream);
            // The dispatcher gets this detector so its loop can also stop on the stopped flag;
            // with overlap 0 each window holds only new samples.
            dispatcher = new AudioDispatcher(audioStream, bufferSize, overlap, this);
            dispatcher.addAudioProcessor(new PitchProcessor(algorithm, sampleRate, bufferSize, this));
            // handlePitch is called from this thread, not from the Swing thread.
            this.thread = new Thread(dispatcher, "Audio dispatching");
            this.thread.start();
            launcher.window.mainFrame.pitchDetectorFrame.getTextArea().append("\n" + pitch_start_listening + mixer.getMixerInfo().getName() + pitch_algo_listening + algorithm.name()+"\n");
        } catch (LineUnavailableException e) {
            JOptionPane.showMessageDialog(
                    null,
                    "Unable to getLine from " + mixer.getMixerInfo().getName()
            );
        } catch (IllegalArgumentException e) {
            JOptionPane.showMessageDialog(null, "Device not compatible");
        }
    }

    /**
     * A pitch of -1 marks a window with no detected pitch; such windows are ignored, with nothing
     * logged and the caret left in place.
     */
    public void handlePitch(PitchDetectionResult pitchDetectionResult, AudioEvent audioEvent) {
        if (pitchDetectionResult.getPitch() != -1) {
            timeStamp = audioEvent.getTimeStamp();
            pitch = pitchDetectionResult.getPitch();
            probability = pitchDetectionResult.getProbability();
            rms = audioEvent.getRMS() * 100;

            if (launcher.window.mainFrame.pitchDetectorFrame != null)
                launcher.window.mainFrame.pitchDetectorFrame.getTextArea().append("\n" + String.format(pitch_detected + " %.2fs: %.2fHz (" + pitch_probability + ": %.2f " + pitch_rms + ": %.2f )", timeStamp, pitch, probability, rms));

            note = toSemitones(pitch);

            // All four checks are strict: with the defaults RMS ×100 must exceed 1, probability
            // exceed 0.95 and the note lie in 1 to 99; only then does the stabilizer count it.
            if (rms > getRmsThreshold() && probability > getProbabilityThreshold() && note > minNote && note < maxNote) {
                if (noteStabilizer.submit(note) >= 0) {
                    // the note is entered on the Swing thread, as every edit is
                    final int found = note;
                    SwingUtilities.invokeLater(() -> selectNote(found));

                    if (launcher.window.mainFrame.pitchDetectorFrame != null)
                        launcher.window.mainFrame.pitchDetectorFrame.getTextArea().append("\n" + pitch_note_found + ": " + note + " " + pitch_semitones + " " + String.format(" (" + pitch_pitch + ": %.2fHz " + pitch_probability + ": %.2f " + pitch_rms + ": %.2f)", pitch, probability, rms));
                }
            }
            if(launcher.window.mainFrame.pitchDetectorFrame != null)
                launcher.window.mainFrame.pitchDetectorFrame.getTextArea().setCaretPosition(launcher.window.mainFrame.pitchDetectorFrame.getTextArea().getDocument().getLength());
        }
    }


    /**
     * Gives 12·log2(f/440)+69, the MIDI numbering: 440 Hz gives log2(32)=5, 5·12+9=69, and 880 Hz
     * gives 81; the result is rounded to the nearest integer.
     */
    private int toSemitones(final float frequency) {
        final float semitones = ((float) Math.log(32 * frequency / 440) / (float) Math.log(2) * 12 + 9);
        return Math.round(semitones);
    }

    // Moves the selection to the same row of the next column
    public void selectNote(int note) {
        // A rejected note leaves the score and highlight unchanged, unless the settings accept any
        // note.
        if(!launcher.settings.acceptsAnyNote() && !launcher.project.accepts(note)) return;
        if (launcher.devices.midiPlayer.manager.highlight == null) return;
        launcher.project.scoreController.selectPitch(note);

        launcher.devices.midiPlayer.manager.highlight.setBackground(Color.white);

        // Advancing past the last column wraps to index 1, not 0: with noteCount 8, itemIndex 7
        // moves to tickPanels.get(1), while itemIndex 3 moves to get(4).
        if(launcher.window.settings.noteCount - 1 == launcher.devices.midiPlayer.manager.highlight.itemIndex)
            nextItem = launcher.window.mainFrame.mainPanel.bodyPanel.tickPanels.get(1);
        else
            nextItem = launcher.window.mainFrame.mainPanel.bodyPanel.tickPanels.get(launcher.devices.midiPlayer.manager.highlight.itemIndex + 1);

        // The new highlight keeps the row given by viewIndex and is shaded light gray, the old one
        // having been reset to white.
        launcher.devices.midiPlayer.manager.highlight = nextItem.itemPanels.get(launcher.devices.midiPlayer.manager.highlight.viewIndex);
        launcher.devices.midiPlayer.manager.highlight.setBackground(Color.LIGHT_GRAY);
    }

    public void stopListening() {
        stopped = true;

        if (dispatcher != null) {
            // Setting the dispatcher's flag makes its read loop exit, and stop() then calls
            // processingFinished on each processor.
            dispatcher.stopped = true;
            dispatcher.stop();
        }
        if (thread != null)
            thread.interrupt();

        mixer = null;
        // With dispatcher null, a second stopListening skips the dispatcher calls.
        dispatcher = null;

        launcher.window.mainFrame.mainPanel.bottomPanel.recordRow.recordButtonPanel.getButton().setVisible(false);
    }

    public void loadStrings() {
        // Without a project the built-in texts stay in use; each lookup passes the current text as
        // its default.
        if(launcher.project == null) return;

        pitch_start_listening = launcher.project.lookup("pitch_start_listening", pitch_start_listening);
        pitch_algo_listening = launcher.project.lookup("pitch_algo_listening", pitch_algo_listening);
        pitch_detected = launcher.project.lookup("pitch_detected", pitch_detected);
        pitch_note_found = launcher.project.lookup("pitch_note_found", pitch_note_found);
        pitch_semitones = launcher.project.lookup("pitch_semitones", pitch_semitones);
        pitch_pitch = launcher.project.lookup("pitch_pitch", pitch_pitch);
        pitch_probability = launcher.project.lookup("pitch_probability", pitch_probability);
        pitch_rms = launcher.project.lookup("pitch_rms", pitch_rms);
    }

    public double getRmsThreshold() {
        return rmsThreshold;
    }

    public void setRmsThreshold(double rmsThreshold) {
        this.rmsThreshold = rmsThreshold;
    }

    public double getProbabilityThreshold() {
        return probabilityThreshold;
    }

    public void setProbabilityThreshold(double probabilityThreshold) {
        this.probabilityThreshold = probabilityThreshold;
    }

    public Launcher getLauncher() {
        return launcher;
    }
}
