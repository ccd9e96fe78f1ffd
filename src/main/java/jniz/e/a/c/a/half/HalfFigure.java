/*
 * Supplies the NoteDuration values 1/2 and 32 for half notes and rests. Unlike the dotted figures,
 * it takes the dot flag from its subclasses.
 */
package jniz.e.a.c.a.half;

import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import jniz.e.a.notation.note.NoteDuration;

public class HalfFigure extends NoteDuration {
	public HalfFigure(WaresCollection waresCollection, WareView wareView, WarePlayer warePlayer, int idx, String label, boolean note, boolean dot) {
		super(
			waresCollection,
			wareView,
			warePlayer,
			idx,
			label,
			1, 2,
			note, dot,
			32,
			"half");
	}

}
