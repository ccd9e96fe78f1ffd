/*
 * Base of the per-tick checks: each holds a solver and answers check() with true or false.
 */
package jniz.tick.condition;

import jniz.config.Loggable;
import jniz.search.Solver;

public abstract class Condition implements Loggable {
    protected Solver context;

    public Condition(Solver context) {
        this.context = context;
    }
    
    abstract public boolean check();
}
