/*
 * Builds the plain eighth note. It passes its label, note set to true and dot set to false to
 * EighthFigure. A @LanguageField string comes from the runtime class name through
 * FieldBinder.toDisplayName.
 */
package jniz.e.a.c.a.eighth.note;

import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import app.util.FieldBinder;
import app.util.LanguageField;
import jniz.e.a.c.a.eighth.EighthFigure;

public class EighthNote extends EighthFigure {
	@LanguageField
	private String eighthNote = FieldBinder.toDisplayName(this.getClass().getSimpleName());

	public EighthNote(WaresCollection waresCollection, WareView wareView, WarePlayer warePlayer, int idx) {
		super(waresCollection, wareView, warePlayer, idx, "EighthNote", true, false);
	}
}
