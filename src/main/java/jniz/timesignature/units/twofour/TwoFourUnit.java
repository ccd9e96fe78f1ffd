/*
 * Defines the 2:4 unit with cards duration index 10 and noteCount 2, so isBeatAligned uses its
 * even branch.
 */
package jniz.timesignature.units.twofour;

import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import jniz.timesignature.units.TimeSignatureUnit;

public class TwoFourUnit extends TimeSignatureUnit {
	


	public TwoFourUnit(WaresCollection p,int i,WareView wareView, WarePlayer wareAudio )
	{
		super(p,i,wareView,wareAudio,"2:4",10,2);
	}
}
