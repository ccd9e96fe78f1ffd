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
    private Launcher launcher;

    @Nested
    public MidiPlayer midiPorts;
    @Nested
    public LanguageManager languages;
    @Nested
    public HarmonyRules rules;
    @Nested
    public SolverConfig sequence;
    @Nested
    public UndoHistory input;
    @Nested
    public MusicXmlExporter output;
    @Nested
    public LilypondExporter routing;
    @Nested
    public PitchSettings files;
    @Nested
    public TickSelector entries;

    /**
     * The constructor needs launcher.model and launcher.config already set, which is why Launcher
     * builds Settings and Model first.
     */
    public DeviceManager(Launcher launcher) {
        this.launcher = launcher;

        languages = new LanguageManager(launcher.model, launcher);
        rules = new HarmonyRules(launcher.model);
        input = new UndoHistory(launcher.model, launcher);
        output = new MusicXmlExporter(launcher);
        routing = new LilypondExporter(launcher);
        midiPorts = new MidiPlayer(launcher);

        files = new PitchSettings(launcher);
        sequence = new SolverConfig(launcher.model, launcher);
        entries = new TickSelector(launcher.model, launcher);

        // This must come after midiPorts is created, because it configures midiPorts.manager.
        applyMidiPorts();
    }

    /* Keep the port configuration selected at the last instance. */
    private void applyMidiPorts() {
        // Each port is restored only when its key is in the config. Otherwise the manager keeps
        // its own choice.
        if (launcher.config.get("default_midi_out") != null)
            midiPorts.manager.setDefaultMidiOut((String) launcher.config.get("default_midi_out"));
        if (launcher.config.get("default_midi_in") != null)
            midiPorts.manager.setDefaultMidiIn((String) launcher.config.get("default_midi_in"));
        if (launcher.config.get("default_seq") != null)
            midiPorts.manager.setSequencer((String) launcher.config.get("default_seq"));

        // This runs once after all three setters, even when no key was found.
        midiPorts.manager.openDevices();

    }
}
