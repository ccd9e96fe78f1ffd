/*
 * Base link tied to a Model; Item's constructor fills in owner.
 */
package app.ware;

import jniz.config.Loggable;

public abstract class ItemLink implements Loggable {

	public Item owner;
	protected Model model;
	
	public ItemLink(Model model) {
		this.model = model;
	}

}
