/*
 * Defines the 9:8 unit with cards duration index 6 and noteCount 9, so isBeatAligned uses its
 * multiple-of-three branch.
 */
package jniz.timesignature.units.nineeight;

import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import jniz.timesignature.units.TimeSignatureUnit;

public class NineEightUnit extends TimeSignatureUnit {
	


	public NineEightUnit(WaresCollection p,int i,WareView wareView, WarePlayer wareAudio )
	{
		super(p,i,wareView,wareAudio,"9:8",6,9);
	}
}
