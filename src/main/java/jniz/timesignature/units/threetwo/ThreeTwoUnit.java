/*
 * Defines the 3:2 unit with cards duration index 14 and noteCount 3, so isBeatAligned uses its
 * multiple-of-three branch.
 */
package jniz.timesignature.units.threetwo;

import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import jniz.timesignature.units.TimeSignatureUnit;

public class ThreeTwoUnit extends TimeSignatureUnit {
	


	public ThreeTwoUnit(WaresCollection p,int i,WareView wareView, WarePlayer wareAudio )
	{
		super(p,i,wareView,wareAudio,"3:2",14,3);
	}
}
