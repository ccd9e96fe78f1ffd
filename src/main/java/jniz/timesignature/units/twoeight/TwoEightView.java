/*
 * View for the 2:8 unit, handing WareView a one-character string.
 */
package jniz.timesignature.units.twoeight;

import app.ware.WareView;

public class TwoEightView extends WareView {

	public TwoEightView() {
		super("\"");		
	} 	    
}
