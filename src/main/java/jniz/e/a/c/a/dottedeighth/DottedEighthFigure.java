/*
 * Supplies the fixed NoteDuration values for dotted-eighth notes and rests. Subclasses pass only
 * the label and the note-or-rest flag. The values 3/16 and 12 are each 1.5 times EighthFigure's
 * 1/8 and 8.
 */
package jniz.e.a.c.a.dottedeighth;

import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import jniz.e.a.notation.note.NoteDuration;

public class DottedEighthFigure extends NoteDuration {
	public DottedEighthFigure(WaresCollection waresCollection, WareView wareView, WarePlayer warePlayer, int idx, String label, boolean note) {
		super(
			waresCollection,
			wareView,
			warePlayer,
			idx,
			label,
			3, 16,
			note, true,
			12,
			"eighth");
	}
}
