/*
 * Base ware holding its owning collection, list index, label, view and player.
 */
package app.ware;

import control.MainController;
import jniz.config.Loggable;

public abstract class Ware implements Loggable {

	protected WaresCollection collection;
	
	public WareView symbol;
	public WarePlayer player;
	public int index;
	public String label;
	public String caption;
	
	public Ware(WaresCollection waresCollection, int idx, String label, WareView wareView, WarePlayer warePlayer) {
		this.collection = waresCollection;
		this.index = idx;
		this.label = label;
		this.symbol = wareView;
		this.player = warePlayer;
	}

	/**
	 * Overwrites label in place, so a later call passes the already translated label as lookup's
	 * second argument.
	 */
	public void translate(MainController ctrl, String field) {
		label = ctrl.lookup(field, label);
	}
}
