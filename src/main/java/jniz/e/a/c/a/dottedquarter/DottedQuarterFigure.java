/*
 * Supplies the fixed NoteDuration values for dotted-quarter notes and rests. Subclasses pass only
 * the label and the note-or-rest flag. The values 3/8 and 24 are double the dotted-eighth's 3/16
 * and 12.
 */
package jniz.e.a.c.a.dottedquarter;

import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import jniz.e.a.notation.note.NoteDuration;

public class DottedQuarterFigure extends NoteDuration {
	public DottedQuarterFigure(WaresCollection waresCollection, WareView wareView, WarePlayer warePlayer, int idx, String label, boolean note) {
		super(
			waresCollection,
			wareView,
			warePlayer,
			idx,
			label,
			3, 8,
			note, true,
			24,
			"quarter");
	}
}
