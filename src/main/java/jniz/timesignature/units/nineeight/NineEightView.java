/*
 * View for the 9:8 unit, handing WareView a one-character string.
 */
package jniz.timesignature.units.nineeight;

import app.ware.WareView;

public class NineEightView extends WareView {

	public NineEightView() {
		super("9");		
	} 	    
}
