package jniz;

import java.util.HashMap;

import javax.swing.SwingUtilities;

import jniz.config.Loggable;
import control.MainController;
import jniz.gui.ViewManager;
import jniz.midi.DeviceManager;
import fonts.Fonts;
import app.util.Nested;
import app.util.TranslatedField;
import app.ware.Model;

public class Launcher implements Loggable {
    @Nested
    public MainController project;
    @Nested
    public Model model;
    @Nested
    public ViewManager window;
    @Nested
    public Settings settings;
    @Nested
    public DeviceManager devices;

    public static Launcher instance;
    public Fonts registry;

    @TranslatedField
    private String author = "Alex Morgan";
    public String appName = "Jniz";
    public String version = "V3.2.5";
    public HashMap<Object, Object> config;
    // The main controller (project) as the rule texts of HarmonyRules reach it for text lookups
    public MainController dictionary;
    // The main controller (project) as IntervalSettings reaches it to translate interval names
    public MainController translator;
    // The main controller (project) as KeyCollection reaches it to translate key names
    public MainController bundle;
    // The main controller (project) as NoteTable reaches it to translate note and rest names
    public MainController dimension;

    private Model savedModel;

    public Launcher(String[] args) {
        init();
    }

    /**
     * Launcher.instance stays null until this runnable has run on the Swing event thread, and the
     * whole app is built on that thread.
     */
    public static void main(final String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                Launcher.instance = new Launcher(args);
            }
        });
    }

    /**
     * Order matters: Settings fills launcher.config before DeviceManager reads the MIDI port keys
     * from it, and Model must exist before DeviceManager and MainController take it.
     */
    private void init() {
        registry = new Fonts();

        settings = new Settings(this);
        model = new Model(this, settings);
        devices = new DeviceManager(this);
        project = new MainController(this, model);
        dictionary = translator = bundle = dimension = project;

        window = new ViewManager(this);

        settings.validateConfig();
        // This needs launcher.devices, so it must come after DeviceManager is built.
        settings.checkLanguagePack();

        model.loadLanguage();

        devices.rules.loadRules();
        devices.solverConfig.loadMessages();
        project.start();
        devices.undoHistory.reset(false);

        // The snapshot is taken after startup, so an untouched model counts as saved.
        savedModel = model.copy();
        window.show();
    }

    public void restart() {
        window.mainFrame.disposeViews();
        window.mainFrame.dispose();
        devices.midiPlayer.manager.disconnectInput();
        // Every component is rebuilt on this same Launcher, so Launcher.instance is not replaced.
        init(); // restarts a whole new app instance
    }

    public void rebuild() {
        window.mainFrame.disposeViews();
        window.mainFrame.dispose();
        window = new ViewManager(this); // recreates main window and its
        // contents
        project.window = window;
        window.show();
    }

    public boolean isSaved() {
        // This is false only when the model differs from the last snapshot and there is at least
        // one game.
        if (!model.isSameAs(savedModel) && project.launcher.model.ticks.size() != 0) {
            return false;
        }
        return true;
    }

    public void saveModel() {
        savedModel = model.copy();
    }
}
