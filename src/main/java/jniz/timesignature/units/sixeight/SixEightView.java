/*
 * View for the 6:8 unit, handing WareView a one-character string.
 */
package jniz.timesignature.units.sixeight;

import app.ware.WareView;

public class SixEightView extends WareView {

	public SixEightView() {
		super("0");		
	} 	    
}
