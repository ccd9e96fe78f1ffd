/*
 * Builds the dotted-sixteenth note. It passes its label with note set to true to
 * DottedSixteenthFigure. A @LanguageField string is filled from the runtime class's simple name
 * through FieldBinder.toDisplayName.
 */
package jniz.e.a.c.a.dottedsixteenth.note;

import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import app.util.FieldBinder;
import app.util.LanguageField;
import jniz.e.a.c.a.dottedsixteenth.DottedSixteenthFigure;

public class DottedSixteenthNote extends DottedSixteenthFigure {
	@LanguageField
	private String dotSixteenthNote = FieldBinder.toDisplayName(this.getClass().getSimpleName());

	public DottedSixteenthNote(WaresCollection waresCollection, WareView wareView, WarePlayer warePlayer, int idx) {
		super(waresCollection, wareView, warePlayer, idx, "DotSixteenthNote", true);
	}
}
