/*
 * Defines the 2:2 unit with cards duration index 14 and noteCount 2, so isBeatAligned uses its
 * even branch.
 */
package jniz.timesignature.units.twotwo;

import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import jniz.timesignature.units.TimeSignatureUnit;

public class TwoTwoUnit extends TimeSignatureUnit {
	


	public TwoTwoUnit(WaresCollection p,int i,WareView wareView, WarePlayer wareAudio )
	{
		super(p,i,wareView,wareAudio,"2:2",14,2);
	}
}
