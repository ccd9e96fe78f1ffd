package jniz.search;

import java.util.ArrayList;

import jniz.config.Loggable;
import error.ScoreItem;

/**
 * Ordered by score, lowest first. Comparable is raw, so compareTo casts its argument.
 */
public class Solution implements Cloneable, Comparable, Loggable {

	/**
	 * Level scoring: summed distance of each range from its table value
	 */
	private int score;
	private ArrayList<Integer> ranges;
	protected int rangeIndex;
	private Solver solver;

	/**
	 * Utilisé pour les suggestions, il n'ya pas encore la recalculation du score
	 * 
	 * @param solver
	 * @param items
	 */
	public Solution(Solver solver, ArrayList<ScoreItem> items) {
		// Score stays 0 here; only ranges are copied, one per item in list order.
		setSolver(solver);
		ranges = new ArrayList<>();
		score = 0;

		for (ScoreItem item : items) {
			ranges.add(item.getKbNote().kbdRange);
		}
	}

	public Solution(Solver solver) {
		setSolver(solver);
		ranges = new ArrayList<>();
		score = 0;
		rangeIndex = 0;

		// One range per table, taken from the tick note at the same index. The tick needs at least
		// that many notes. Example: home range 5 and note range 3 add 2 to the score.
		while (rangeIndex < solver.getModel().voices.size()) {
			ranges.add(solver.tick.getNotes().get(rangeIndex).getKbNote().kbdRange);

			score += Math.abs(solver.getModel().voices.getTrack(rangeIndex).getNoteWare().range
					- solver.tick.getNotes().get(rangeIndex).getKbNote().kbdRange);

			rangeIndex++;
		}
	}

	// score comparison
	public int compareScore(Solution solution) {
		// Returns 1 when this score is higher, so sorting puts the lowest score first.
		int return_value;
		if (solution.score < this.score)
			return_value = 1;
		else if (solution.score == this.score)
			return_value = 0;
		else
			return_value = -1;
		return return_value;
	}

	// copy a solution
	public Solution copy() {
		Solution copy = null;

		try {
			// The solver is shared with the original. Ranges get a fresh list, so editing the copy
			// leaves the original alone.
			copy = (Solution) super.clone();
		} catch (CloneNotSupportedException cnse) {
			cnse.printStackTrace(System.err);
		}

		copy.score = score;
		copy.ranges = new ArrayList<Integer>();

		for (Integer range : ranges) {
			copy.ranges.add(range);
		}

		return copy;
	}

	// return score
	public int getScore() {
		return score;
	}

	// return range
	public ArrayList<Integer> getRanges() { // Integer : wrapper classes
											// corresponding to primitive
											// types : collection only contains
											// objects

		return ranges;
	}

	public void setSolver(Solver solver) {
		this.solver = solver;
	}

	@Override
	public int compareTo(Object o) {
		return compareScore((Solution) o);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Delegates to copy, so clone gives the same separate ranges list.
		return copy();
	}
}
