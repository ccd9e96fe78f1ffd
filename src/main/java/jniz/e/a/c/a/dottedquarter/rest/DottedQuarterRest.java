/*
 * Builds the dotted-quarter rest. It passes its label with note set to false to
 * DottedQuarterFigure. A @LanguageField string is filled from the runtime class's simple name
 * through FieldBinder.toDisplayName.
 */
package jniz.e.a.c.a.dottedquarter.rest;

import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import app.util.FieldBinder;
import app.util.LanguageField;
import jniz.e.a.c.a.dottedquarter.DottedQuarterFigure;

public class DottedQuarterRest extends DottedQuarterFigure {
	@LanguageField
	private String dotQuarterRest = FieldBinder.toDisplayName(this.getClass().getSimpleName());

	public DottedQuarterRest(WaresCollection waresCollection, WareView wareView, WarePlayer warePlayer, int idx) {
		super(waresCollection, wareView, warePlayer, idx, "DotQuarterRest", false);
	}
}
