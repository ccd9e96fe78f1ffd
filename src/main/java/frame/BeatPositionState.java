/*
 * Link record that gives a beat position the tick it measures.
 */
package frame;

import app.ware.ItemLink;
import app.ware.Model;
import game.Tick;

public class BeatPositionState extends ItemLink {
	/**
	 * Tick.init sets this; BeatPosition reads the tick's sums and duration from it.
	 */
	public Tick tick;

	public BeatPositionState(Model model) {
		super(model);
	}
	
	
}
