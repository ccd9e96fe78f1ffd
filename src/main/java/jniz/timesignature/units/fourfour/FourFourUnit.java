/*
 * Defines the 4:4 unit with cards duration index 10 and noteCount 4, so isBeatAligned uses its
 * even branch.
 */
package jniz.timesignature.units.fourfour;

import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import jniz.timesignature.units.TimeSignatureUnit;

public class FourFourUnit extends TimeSignatureUnit {
	


	public FourFourUnit(WaresCollection p,int i,WareView wareView, WarePlayer wareAudio )
	{
		super(p,i,wareView,wareAudio,"4:4",10,4);
	}
}
