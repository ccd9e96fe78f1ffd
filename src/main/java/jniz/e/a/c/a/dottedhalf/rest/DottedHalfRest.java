/*
 * Builds the dotted-half rest. It passes its label with note set to false to DottedHalfFigure. A
 * @LanguageField string comes from the runtime class's simple name through
 * FieldBinder.toDisplayName.
 */
package jniz.e.a.c.a.dottedhalf.rest;

import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import app.util.FieldBinder;
import app.util.LanguageField;
import jniz.e.a.c.a.dottedhalf.DottedHalfFigure;

public class DottedHalfRest extends DottedHalfFigure {
	@LanguageField
	private String dotHalfRest = FieldBinder.toDisplayName(this.getClass().getSimpleName());

	public DottedHalfRest(WaresCollection waresCollection, WareView wareView, WarePlayer warePlayer, int idx) {
		super(waresCollection, wareView, warePlayer, idx, "DotHalfRest", false);
	}
}
