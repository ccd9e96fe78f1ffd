/*
 * Items tied to one Model, with helpers to sync each item's index to its list position.
 */
package app.ware;

import java.util.ArrayList;

import jniz.config.Loggable;

public abstract class EntryList extends ArrayList<Item> implements Loggable {	
	public Model model;

	public EntryList(Model m) {
		super();
		this.model = m;
	}

	public void renumber() {
		for (int i = 0; i < size(); ++i) 
			get(i).index = i;
	}
	
	public Item last() {
		// Throws on an empty list, because get(-1) is out of range.
		return get(size() - 1);
	}

}
