package jniz.search;

import jniz.config.Loggable;
import jniz.tick.condition.Condition;

public class Backtracker implements Loggable {

	/**
	 * Recursive method to assign the range positions
	 * 
	 * @param solver
	 */
	protected void search(Solver solver) {
		// Starts with the first link's voice at its maximum range.
		assignRange(solver, 0, solver.levelInfo.links.get(0).index,
				solver.model.voices.getTrack(solver.levelInfo.links.get(0).index).rightX);
	}

	/**
	 * Recursive method to assign the range positions
	 */
	private void assignRange(Solver solver, int vIdx, int svIdx, int currentRange) {

		// currentRange is the previous voice's range, capped at this voice's maximum, so later
		// voices never go above earlier ones. Example: previous voice at 7, maximum 9, so this
		// voice tries 7 downward.
		int rangeMax = currentRange;
		// Check first range value (first maximum).
		if (rangeMax > solver.model.voices.getTrack(svIdx).rightX) {
			rangeMax = solver.model.voices.getTrack(svIdx).rightX;
		}

		// If solver cancelled, ensure minimum range position.
		if (solver.settings.cancelled) {
			// Once cancelled, only the minimum range is tried, so the recursion ends quickly.
			rangeMax = solver.model.voices.getTrack(svIdx).leftX;
		}

		// Iterate through all range positions, according to game
		for (int range = rangeMax; range >= solver.model.voices.getTrack(svIdx).leftX; range--) {

			int itFidx = solver.tick.getNotes().get(svIdx).index;
			int itLidx = solver.tick.getNotes().get(svIdx).endItem.index;
			// set the key of every item of the voice
			for (int j = itFidx; j <= itLidx; j += solver.model.voices.size()) {

				solver.model.scoreItems.getItem(j).ware = solver.tickTable.keys[solver.tick
						.getToneDefinition().index][range];
			}

			// Check if there is more voices to assign
			if (vIdx < solver.levelInfo.links.size() - 1) {
				assignRange(solver, vIdx + 1, solver.levelInfo.links.get(vIdx + 1).index,
						range);
			} else {
				// Reset before filtering so the checks see the keys just assigned.
				solver.tick.getChordGroup().reset();
				if (passesFilters(solver)) {

					// Clear previous solutions & build the voice pairs
					solver.model.ticks.refreshTicks(solver.startRange, solver.endRange);
					// Pairs are rebuilt over the span for each full assignment; only valid ranges
					// are recorded.
					solver.model.intervals.clearTicks(solver.model, solver.startRange,
							solver.endRange);

					// Set score and range positions and add tick results to
					// solutions
					if (solver.getRulesBuilder().isValidRange(solver.startRange,
							solver.endRange)) {
						// Solution reads the keys currently assigned, so it must be built before
						// the loop assigns the next range.
						solver.getSolutions().add(new Solution(solver));
					}

				}
			}
		}
	}

	/**
	 * Executes the checking methods stack
	 * 
	 * @return : true if all checks passed false if one check fails
	 */
	private boolean passesFilters(Solver solver) {

		for (Condition filter : solver.rules) {

			if (!filter.check()) {
				return false;
			}
		}

		return true;
	}

}
