package jniz.search;

import java.util.ArrayList;

import jniz.config.Loggable;
import app.ware.Model;
import game.Tick;
import app.keyboard.KeyboardCollection;
import app.rules.HarmonyRules;
import jniz.tick.condition.ActiveCountCheck;
import jniz.tick.condition.Condition;
import jniz.tick.condition.FirstVoiceCheck;
import jniz.tick.condition.LevelCheck;
import jniz.tick.condition.PolyphonyCheck;
import jniz.tick.condition.RangeFlagCheck;
import jniz.tick.condition.WaveformCheck;

/**
 * Runs one search for a single tick and level. start launches it on its own thread.
 */
public class Solver implements Runnable, Loggable {

	protected Long startTime;
	public Tick tick;
	protected int tickIndex; // recorded tick position

	protected Model model; // the system model

	private HarmonyRules rulesBuilder;
	// builds voice pairs and returns valid range positions

	protected KeyboardCollection tickTable; // model note table

	protected int startRange; // first possible range
	protected int endRange; // last possible range
	private ArrayList<Solution> solutions; // possible solutions

	protected ArrayList<Condition> rules; // rules applied to checking

	private Backtracker solverChecking; // range checking

	private Observer observer;
	protected Thread thread;
	protected boolean running;
	protected SearchRunner settings;
	public TickContext levelInfo;
	public boolean debugMode;

	/**
	 * Constructor
	 * 
	 * @param model
	 * @param owner
	 */
	public Solver(Model model, SearchRunner owner) {

		this.model = model;
		setSettings(owner);
		tickTable = this.model.scoreItems.noteData;
		setRulesBuilder(new HarmonyRules(model));
		// Must be set before start, since run calls it.
		setChecker(new Backtracker());
		initRules();
	}

	/**
	 * Initializes the rules list
	 */
	private void initRules() {

		// Backtracker runs these in this order and stops at the first failure, so the order
		// decides which checks run.
		rules = new ArrayList<Condition>();
		rules.add(new ActiveCountCheck(this));
		rules.add(new PolyphonyCheck(this));
		rules.add(new FirstVoiceCheck(this));
		rules.add(new LevelCheck(this));
		rules.add(new RangeFlagCheck(this));
		rules.add(new WaveformCheck(this));

	}

	/**
	 * Start the solver
	 * 
	 * @param level
	 * @param tickIdx
	 * @param observer
	 */
	public void start(int level, int tickIdx, Observer observer) {

		// The level indexes settings.voiceSets; the tick index indexes model.ticks.
		this.levelInfo = settings.voiceSets.get(level);
		this.tick = model.ticks.getTick(tickIdx);
		tickIndex = tickIdx;
		// This span is cleared and rebuilt for every full candidate.
		startRange = levelInfo.prevTick; // first possible range
		endRange = levelInfo.maxTick; // last possible range
		this.observer = observer;
		// Each start replaces the list, so earlier results are dropped.
		solutions = new ArrayList<Solution>();
		startTime = 0L;

		if (debugMode) {
			log(this,
					"SOLVER DEBUG MODE ENABLED!! EASY TO DEBUG AND DISPLAY ONLY ONE MESSAGE WITH A SINGLE SOLVER");
			model.modified = true;
			model.show(this.getClass().toString(), true);
		}

		// start the thread
		thread = new Thread((Runnable) this);
		// Returns at once. Solutions are added on the new thread while callers may already be
		// reading getSolutions.
		thread.start();
	}

	@Override
	public void run() {

		// levelInfo and tick must be set, as start does, before this runs.
		solverChecking.search(this);

	}

	/**
	 * Sets the range checking method
	 * 
	 * @param solverChecking
	 */
	public void setChecker(Backtracker solverChecking) {
		this.solverChecking = solverChecking;
	}

	/**
	 * @return the rulesBuilder
	 */
	public HarmonyRules getRulesBuilder() {
		return rulesBuilder;
	}

	/**
	 * @param rulesBuilder
	 *            the rulesBuilder to set
	 */
	public void setRulesBuilder(HarmonyRules rulesBuilder) {
		this.rulesBuilder = rulesBuilder;
	}

	/**
	 * @return the solutions Possible solutions
	 */
	public ArrayList<Solution> getSolutions() {
		return solutions;
	}

	public Model getModel() {
		return model;
	}

	public SearchRunner getSettings() {
		return settings;
	}

	public void setSettings(SearchRunner owner) {
		this.settings = owner;
	}

	public void setTick(Tick tick) {
		this.tick = tick;

	}
}
