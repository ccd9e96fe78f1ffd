/*
 * Defines the 3:4 unit with cards duration index 10 and noteCount 3, so isBeatAligned uses its
 * multiple-of-three branch.
 */
package jniz.timesignature.units.threefour;

import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import jniz.timesignature.units.TimeSignatureUnit;

public class ThreeFourUnit extends TimeSignatureUnit {
	


	public ThreeFourUnit(WaresCollection p,int i,WareView wareView, WarePlayer wareAudio )
	{
		super(p,i,wareView,wareAudio,"3:4",10,3);
	}
}
