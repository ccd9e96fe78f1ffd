/*
 * Supplies the NoteDuration values 1/8 and 8 for eighth notes and rests. Unlike the dotted
 * figures, it takes the dot flag from its subclasses instead of fixing it to true.
 */
package jniz.e.a.c.a.eighth;

import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import jniz.e.a.notation.note.NoteDuration;

public class EighthFigure extends NoteDuration {
	public EighthFigure(WaresCollection waresCollection, WareView wareView, WarePlayer warePlayer, int idx, String label, boolean note, boolean dot) {
		super(
				waresCollection,
				wareView,
				warePlayer,
				idx,
				label,
				1, 8,
				note, dot,
				8,
				"eighth");
	}
}
