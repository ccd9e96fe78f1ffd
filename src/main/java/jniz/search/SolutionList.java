/*
 * An ordered chain of Solution objects, one per tick, that keeps the running sum of their scores
 * and the tonic they were found under, and sorts in ascending order of that sum.
 */
package jniz.search;

import java.util.ArrayList;

import app.music.keysig.KeyWare;

public class SolutionList extends ArrayList<Solution> implements Comparable {
    private int score;
    private KeyWare tonRef;

    public SolutionList() {
        this.clear();
        this.score = 0;
    }

    public void addSolution(Solution sol) {
        this.add(sol);
        this.score += sol.getScore();
    }

    public int compareScore(SolutionList solution) {
        if (solution.score < this.score) {
            return 1;
        } else {
            return solution.score == this.score ? 0 : -1;
        }
    }

    public KeyWare getTonic() {
        return this.tonRef;
    }

    public void setTonic(KeyWare tonic) {
        this.tonRef = tonic;
    }

    @Override
    public int compareTo(Object solution) {
        return this.compareScore((SolutionList)solution);
    }
}
