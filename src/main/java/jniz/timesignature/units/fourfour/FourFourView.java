/*
 * View for the 4:4 unit, handing WareView a one-character string.
 */
package jniz.timesignature.units.fourfour;

import app.ware.WareView;

public class FourFourView extends WareView {

	public FourFourView() {
		super("8");		
	} 	    
}
