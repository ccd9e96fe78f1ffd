/*
 * View for the 3:8 unit, handing WareView a one-character string.
 */
package jniz.timesignature.units.threeeight;

import app.ware.WareView;

public class ThreeEightView extends WareView {

	public ThreeEightView() {
		super("i");		
	} 	    
}
