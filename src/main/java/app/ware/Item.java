/*
 * Base item holding its Model, Ware, position and ItemLink; construction makes the item its link's
 * owner, so links must not be null.
 */
package app.ware;

import jniz.config.Loggable;

public abstract class Item implements Loggable {

	public Model model;
	public Ware ware;
	public int index;
	public ItemLink links;
	
	public Item(Model m, Ware w, Integer i, ItemLink links) {
		this.model = m;
		this.ware = w;
		this.index = i;
		this.links = links;
		this.links.owner = this;
	}
}
