/*
 * Builds the MIDI player, language manager, harmony rules, solver configuration, undo history,
 * exporters, pitch settings and tick selector, handing each the launcher, its model, or both. It
 * then applies the MIDI port names saved in launcher.config and opens the devices. Because the
 * constructor reads launcher.model and launcher.config, both must be set before it runs, as
 * Launcher.init does.
 */
package jniz.midi;

import jniz.Launcher;
import jniz.config.Loggable;
import history.UndoHistory;
import jniz.lang.LanguageManager;
import jniz.lilypond.LilypondExporter;
import jniz.midi.notes.TickSelector;
import jniz.midi2.MidiPlayer;
import jniz.midi.ports.PitchSettings;
import jniz.midi.sequence.MusicXmlExporter;
import app.rules.HarmonyRules;
import jniz.search.SolverConfig;
import app.util.Nested;

/**
 * A class for managing virtual and physical devices
 * 
 */

public class DeviceManager implements Loggable {
    /**
     * Kept so applyMidiPorts can read the saved port names from launcher.config.
     */
    private Launcher launcher;

    @Nested
    public MidiPlayer midiPlayer;
    @Nested
    public LanguageManager languages;
    @Nested
    public HarmonyRules rules;
    @Nested
    public SolverConfig solverConfig;
    @Nested
    public UndoHistory undoHistory;
    @Nested
    public MusicXmlExporter musicXmlExporter;
    @Nested
    public LilypondExporter lilypondExporter;
    @Nested
    public PitchSettings pitchSettings;
    @Nested
    public TickSelector tickSelector;

    public DeviceManager(Launcher launcher) {
        this.launcher = launcher;

        // Settings.checkLanguagePack later reads languages.strings and languages.packs, so this
        // object has to exist before that check runs.
        languages = new LanguageManager(launcher.model, launcher);
        rules = new HarmonyRules(launcher.model);
        undoHistory = new UndoHistory(launcher.model, launcher);
        musicXmlExporter = new MusicXmlExporter(launcher);
        lilypondExporter = new LilypondExporter(launcher);
        midiPlayer = new MidiPlayer(launcher);

        pitchSettings = new PitchSettings(launcher);
        solverConfig = new SolverConfig(launcher.model, launcher);
        tickSelector = new TickSelector(launcher.model, launcher);

        // This must come after midiPlayer is created, because it configures midiPlayer.manager.
        applyMidiPorts();
    }

    /* Keep the port configuration selected at the last instance. */
    private void applyMidiPorts() {
        // Each saved port name is applied only when its key is present; otherwise the manager
        // keeps its own setting.
        if (launcher.config.get("default_midi_out") != null)
            midiPlayer.manager.setDefaultMidiOut((String) launcher.config.get("default_midi_out"));
        if (launcher.config.get("default_midi_in") != null)
            midiPlayer.manager.setDefaultMidiIn((String) launcher.config.get("default_midi_in"));
        if (launcher.config.get("default_seq") != null)
            midiPlayer.manager.setDefaultSeq((String) launcher.config.get("default_seq"));

        // Devices are opened even when none of the three keys were found.
        midiPlayer.manager.openDevices();

    }
}
