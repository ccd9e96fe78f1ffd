/*
 * Supplies the fixed NoteDuration values for dotted-sixteenth notes and rests. Subclasses pass
 * only the label and the note-or-rest flag. The values 3/32 and 6 are half the dotted-eighth's
 * 3/16 and 12.
 */
package jniz.e.a.c.a.dottedsixteenth;

import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import jniz.e.a.notation.note.NoteDuration;

public class DottedSixteenthFigure extends NoteDuration {
	public DottedSixteenthFigure(WaresCollection waresCollection, WareView wareView, WarePlayer warePlayer, int idx, String label, boolean note) {
		super(
			waresCollection,
			wareView,
			warePlayer,
			idx,
			label,
			3, 32,
			note, true,
			6,
			"16th");
	}
}
