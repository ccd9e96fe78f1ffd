/*
 * View for the 2:4 unit, handing WareView a one-character string.
 */
package jniz.timesignature.units.twofour;

import app.ware.WareView;

public class TwoFourView extends WareView {

	public TwoFourView() {
		super("E");		
	} 	    
}
