/*
 * View for the 3:4 unit, handing WareView a one-character string.
 */
package jniz.timesignature.units.threefour;

import app.ware.WareView;

public class ThreeFourView extends WareView {

	public ThreeFourView() {
		super("I");		
	} 	    
}
