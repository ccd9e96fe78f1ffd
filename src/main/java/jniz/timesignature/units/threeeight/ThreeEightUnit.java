/*
 * Defines the 3:8 unit with cards duration index 6 and noteCount 3, so isBeatAligned uses its
 * multiple-of-three branch.
 */
package jniz.timesignature.units.threeeight;

import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import jniz.timesignature.units.TimeSignatureUnit;

public class ThreeEightUnit extends TimeSignatureUnit {
	


	public ThreeEightUnit(WaresCollection p,int i,WareView wareView, WarePlayer wareAudio )
	{
		super(p,i,wareView,wareAudio,"3:8",6,3);
	}
}
