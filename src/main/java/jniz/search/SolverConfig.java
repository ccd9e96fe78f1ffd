/*
 * Harmony solver settings: two localized error messages, chord-extension toggles, a sound flag,
 * and the SearchRunner built from the launcher when constructed. loadMessages replaces the message
 * defaults with project lookups, so it needs the launcher stored by the constructor and a project
 * on it.
 */
package jniz.search;

import jniz.Launcher;
import app.util.LanguageField;
import app.ware.Model;

/**
 * Harmony solver settings
 */

public class SolverConfig {

	/**
	 * Default text, used until loadMessages finds an entry under this key.
	 */
	@LanguageField
	private String existingErrorsTitle = "\"Harmony: xisting error(s) between Tick(s)";
	@LanguageField
	private String existingErrors = "The solver cannot return any valid solution, please to correct the errors before.";

	private Solver solver;
	private boolean expert_solver_mode = false;
	private SearchRunner threadedSolvers;
	/**
	 * Third, fifth and seventh start enabled; ninth, eleventh and thirteenth start disabled.
	 */
	private boolean solverThirdEnabled = true;
	private boolean solverFifthEnabled = true;
	private boolean solverSeventhEnabled = true;
	private boolean solverNinthEnabled = false;
	private boolean solverEleventhEnabled = false;
	private boolean solverThirteenthEnabled = false;
	private boolean sound_solver = true;
	private Launcher jnz;

	// initialisation des settings initiaux du système
	public SolverConfig(Model model, Launcher launcher) {

		jnz = launcher;
		// One SearchRunner is created per config, sharing this launcher; setThreadedSolvers can
		// replace it.
		setThreadedSolvers(new SearchRunner(jnz));
	}

	/**
	 * Loads localized strings
	 */
	public void loadMessages() {
		// Each lookup passes the current value as its fallback.
		existingErrorsTitle = jnz.project.lookup("existingErrorsTitle",
				existingErrorsTitle);

		existingErrors = jnz.project.lookup("existingErrors", existingErrors);
	}

	/**
	 * @return the threadedSolvers
	 */
	public SearchRunner getThreadedSolvers() {
		return threadedSolvers;
	}

	/**
	 * @param threadedSolvers
	 *            the threadedSolvers to set
	 */
	public void setThreadedSolvers(SearchRunner threadedSolvers) {
		this.threadedSolvers = threadedSolvers;
	}

	/**
	 * @return the sound_solver
	 */
	public boolean isSoundSolver() {
		return sound_solver;
	}

	/**
	 * @param sound_solver
	 *            the sound_solver to set
	 */
	public void setSoundSolver(boolean sound_solver) {
		this.sound_solver = sound_solver;
	}

	public String getExistingErrorsTitle() {
		return existingErrorsTitle;
	}

	public String getExistingErrors() {
		return existingErrors;
	}
}
