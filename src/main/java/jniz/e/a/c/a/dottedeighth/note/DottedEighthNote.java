/*
 * Builds the dotted-eighth note. It passes its label with note set to true to DottedEighthFigure.
 * A @LanguageField string is filled from the runtime class's simple name through
 * FieldBinder.toDisplayName.
 */
package jniz.e.a.c.a.dottedeighth.note;

import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import app.util.FieldBinder;
import app.util.LanguageField;
import jniz.e.a.c.a.dottedeighth.DottedEighthFigure;

public class DottedEighthNote extends DottedEighthFigure {
	@LanguageField
	private String dotEighthNote = FieldBinder.toDisplayName(this.getClass().getSimpleName());

	public DottedEighthNote(WaresCollection waresCollection, WareView wareView, WarePlayer warePlayer, int idx) {
		super(waresCollection, wareView, warePlayer, idx, "dotEighthNote", true);
	}
}
