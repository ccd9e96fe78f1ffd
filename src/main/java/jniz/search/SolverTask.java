/*
 * Fork-join task that launches one Solver for a level and tick index. compute calls Solver.start,
 * which spawns its own thread, so compute returns null before the search finishes; solutions here
 * starts empty.
 */
package jniz.search;

import java.util.ArrayList;
import java.util.concurrent.RecursiveTask;

import game.Tick;

/**
 * Threaded solving task
 */
public class SolverTask extends RecursiveTask<Object> {
	private static final long serialVersionUID = 1L;
	private Observer observer;
	private Solver solver;
	private Tick tick;
	private int level;
	private ArrayList<Solution> solutions;

	public SolverTask(Solver solver, int level, Tick tick, Observer obs) {

		this.solver = solver;
		this.level = level;
		this.tick = tick;
		this.observer = obs;
		this.setSolutions(new ArrayList<Solution>());

	}

	@Override
	protected Object compute() {

		solver.start(level, tick.index, observer);

		return null;
	}

	public void setSolutions(ArrayList<Solution> solutions) {
		this.solutions = solutions;
	}
}
