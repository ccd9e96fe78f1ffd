/*
 * View for the 3:2 unit, handing WareView a one-character string.
 */
package jniz.timesignature.units.threetwo;

import app.ware.WareView;

public class ThreeTwoView extends WareView {

	public ThreeTwoView() {
		super("'");		
	} 	    
}
