/*
 * Supplies the fixed NoteDuration values for dotted-half notes and rests. Subclasses pass only the
 * label and the note-or-rest flag. The values 3/4 and 48 are each 1.5 times HalfFigure's 1/2 and
 * 32.
 */
package jniz.e.a.c.a.dottedhalf;

import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import jniz.e.a.notation.note.NoteDuration;

public class DottedHalfFigure extends NoteDuration {
	public DottedHalfFigure(WaresCollection waresCollection, WareView wareView, WarePlayer warePlayer, int idx, String label, boolean note) {
		super(
				waresCollection,
				wareView,
				warePlayer,
				idx,
				label,
				3, 4,
				note, true,
				48,
				"half");
	}
}
