/*
 * Holds the audio setting default_audio and owns a PitchDetector, which it builds with the
 * launcher and itself.
 */
package jniz.midi.ports;

import jniz.Launcher;
import app.util.Nested;
import app.util.SettingsField;

public class PitchSettings {


    @Nested
    public PitchDetector pitchDetector;

    protected Launcher launcher;

    @SettingsField
    private String default_audio = "";

    public PitchSettings(Launcher launcher) {
        this.launcher = launcher;
        pitchDetector = new PitchDetector(launcher, this);
    }


    public String getDefaultAudio() {
        return default_audio;
    }


}
