/*
 * Defines the 6:8 unit with cards duration index 6 and noteCount 6, so isBeatAligned uses its
 * multiple-of-three branch.
 */
package jniz.timesignature.units.sixeight;

import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import jniz.timesignature.units.TimeSignatureUnit;

public class SixEightUnit extends TimeSignatureUnit {
	


	public SixEightUnit(WaresCollection p,int i,WareView wareView, WarePlayer wareAudio )
	{
		super(p,i,wareView,wareAudio,"6:8",6,6);
	}
}
