/*
 * Builds the plain half note. It passes its label, note set to true and dot set to false to
 * HalfFigure. A @LanguageField string comes from the runtime class name through
 * FieldBinder.toDisplayName.
 */
package jniz.e.a.c.a.half.note;

import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import app.util.FieldBinder;
import app.util.LanguageField;
import jniz.e.a.c.a.half.HalfFigure;

public class HalfNote extends HalfFigure {
	@LanguageField
	private String halfNote = FieldBinder.toDisplayName(this.getClass().getSimpleName());

	public HalfNote(WaresCollection waresCollection, WareView wareView, WarePlayer warePlayer, int idx) {
		super(waresCollection, wareView, warePlayer, idx, "HalfNote", true, false);
	}
}
