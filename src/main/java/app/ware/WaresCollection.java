/*
 * Wraps a list of Ware objects and keeps the given list by reference.
 */
package app.ware;

import java.util.ArrayList;

import jniz.config.Loggable;

public class WaresCollection implements Loggable {

	public ArrayList<Ware> wares;

	public WaresCollection(ArrayList<Ware> wares) {
		this.wares = wares;
	}

}
