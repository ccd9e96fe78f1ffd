/*
 * Defines the 2:8 unit with cards duration index 6 and noteCount 2, so isBeatAligned uses its even
 * branch.
 */
package jniz.timesignature.units.twoeight;

import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import jniz.timesignature.units.TimeSignatureUnit;

public class TwoEightUnit extends TimeSignatureUnit {
	


	public TwoEightUnit(WaresCollection p,int i,WareView wareView, WarePlayer wareAudio )
	{
		super(p,i,wareView,wareAudio,"2:8",6,2);
	}
}
