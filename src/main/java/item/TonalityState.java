/*
 * Link state for each Tonality; only forwards the model to ItemLink.
 */
package item;

import app.ware.ItemLink;
import app.ware.Model;

public class TonalityState extends ItemLink {

	public TonalityState(Model m) {
		super(m);
		
	}
}
