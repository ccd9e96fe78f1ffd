/*
 * Base for the non-harmonic rules. It declares checkItem and the scratch fields that each subclass
 * overwrites during a check.
 */
package jniz.f.nonharmonic;

import app.ware.Model;
import app.keyboard.wares.ColoredWare;
import app.chord.Chord;
import app.rules.WareBase;
import jniz.config.Loggable;
import error.ItemData;
import error.ScoreItem;
import app.rules.ErrorTracker;

public abstract class NonHarmonicRule extends WareBase implements Loggable {

	/**
	 * Overwritten by every checkItem and isXAt call, so their values carry no meaning between
	 * calls.
	 */
	protected ScoreItem headItem, nextItem;
	protected ColoredWare nhtResult;
	protected ColoredWare savedState;
	protected Chord tick, nextTick;

	/**
	 * The nht argument is neither stored nor passed on; the superclass receives only model, label
	 * and previous.
	 */
	public NonHarmonicRule(Model model, ColoredWare nht, String label, boolean previous) {
		super(model, label, previous);
	}

	public abstract ColoredWare checkItem(ScoreItem item, ItemData iLinks,
			ErrorTracker tracker);

}
