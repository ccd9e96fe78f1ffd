/*
 * View for the 2:2 unit, handing WareView a one-character string.
 */
package jniz.timesignature.units.twotwo;

import app.ware.WareView;

public class TwoTwoView extends WareView {

	public TwoTwoView() {
		super("e");		
	} 	    
}
