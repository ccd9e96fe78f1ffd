package control;

import jniz.Launcher;
import jniz.config.Loggable;
import app.duration.edit.ScoreController;
import jniz.gui.ViewManager;
import app.util.Nested;
import app.ware.Model;

/**
 * the main controller. It holds the controllers of the application
 */
public class MainController implements Loggable {

	/**
	 * the application launcher
	 */
	public Launcher launcher;
	/**
	 * a reference to the settings frame
	 */
	public ViewManager window;
	/**
	 * the current Model reference
	 */
	public Model model;
	/**
	 * the insertion controller
	 */
	@Nested
	public ScoreQuery scoreQuery;
	/**
	 * the measure insertion controller
	 */
	@Nested
	public NoteEditor noteEditor;
	/**
	 * the controller of voices
	 */
	@Nested
	public VoiceController voiceController;
	/**
	 * the controller for the durations
	 */
	@Nested
	public ScoreController scoreController;
	/**
	 * the controller for the keys
	 */
	@Nested
	public KeyController keyController;
	/**
	 * the controller which navigates through the note durations
	 */
	@Nested
	public ItemNavigator itemNavigator;
	/**
	 * the controller for chords
	 */
	@Nested
	public ChordController chordController;
	/**
	 * the measure controller
	 */
	@Nested
	public MeasureController measureController;

	/**
	 * a controller part holding an enabled state
	 */
	@Nested
	public ControllerPart controllerPart;
	/**
	 * the selection controller
	 */
	@Nested
	public PanelAccess panelAccess;

	/**
	 * creates a new instance of Controller for the view
	 */
	public MainController (Launcher launcher, Model model) {
		// The model must be set first: several nested controllers copy controller.model in their
		// constructors.
		this.launcher = launcher;
		this.model = model;

		// window is not assigned here; controllers that read it at call time need it set
		// before use.
		scoreQuery = new ScoreQuery(this);
		noteEditor = new NoteEditor(this);
		voiceController = new VoiceController(this);
		scoreController = new ScoreController(this);
		keyController = new KeyController(this);
		itemNavigator = new ItemNavigator(this);
		chordController = new ChordController(this);
		measureController = new MeasureController(this);

		controllerPart = new ControllerPart (this);

		panelAccess = new PanelAccess (this);
	}

	/**
	 * gets the localized text of a label
	 * @param ref the key of the text label
	 * @param newText the text to use by default
	 */
	public String lookup(String ref, String newText)
	{
		// The given text is the fallback when no localized text exists for the key.
		return launcher.devices.languages.getString(ref, newText, false);
	}

	/**
	 * refresh all text labels from the current locale
	 */
	public void refreshLabels()
	{
		// Each label passes its current text as the fallback, so a key with no localized text
		// keeps the text it had.
		noteEditor.setInsert_measure(
				lookup("insert_measure", noteEditor.getInsert_measure()));
		keyController.setDifferent_keys(
				lookup("different_keys", keyController.getDifferent_keys()));
		voiceController.setRemove_voice(
				lookup("remove_voice", voiceController.getRemove_voice()));
		scoreController.setInMeasure(
				lookup("inMeasure", scoreController.getInMeasure()));
		// The three messages of the longer-duration updater are refreshed the same way.
		scoreController.itemUpdater.getLongerUpdater().setGreaterDuration_notValid(
				lookup(
						"greaterDuration_notValid",
						scoreController.itemUpdater.getLongerUpdater().getGreaterDuration_notValid()));
		scoreController.itemUpdater.getLongerUpdater().setGreaterDuration_differentTons(
				lookup(
						"greaterDuration_differentTons",
						scoreController.itemUpdater.getLongerUpdater().getGreaterDuration_differentTons()));
		scoreController.itemUpdater.getLongerUpdater().setGreaterDuration_incoherentCombination(
				lookup(
						"greaterDuration_incoherentCombination",
						scoreController.itemUpdater.getLongerUpdater().getGreaterDuration_incoherentCombination()));
	}

	/**
	 * starts the controllers once the language is loaded: the labels take the current locale
	 */
	public void start()
	{
		refreshLabels();
	}

	/**
	 * gets the number of staves, one for each voice
	 */
	public int getStaffCount()
	{
		return voiceController.getVoiceCount();
	}

	/**
	 * tells whether an input note (MIDI note number) belongs to the scale of the current key
	 * @param note the MIDI note number
	 */
	public boolean accepts(int note)
	{
		// sharpPitches holds the twelve pitch classes of the key's scale
		return keyController.getCurrentKey().sharpPitches[note % 12];
	}
}
