/*
 * Builds the dotted-eighth rest. It passes its label with note set to false to DottedEighthFigure.
 * A @LanguageField string is filled from the runtime class's simple name through
 * FieldBinder.toDisplayName.
 */
package jniz.e.a.c.a.dottedeighth.rest;

import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import app.util.FieldBinder;
import app.util.LanguageField;
import jniz.e.a.c.a.dottedeighth.DottedEighthFigure;

public class DottedEighthRest extends DottedEighthFigure {
	@LanguageField
	private String dotEighthRest = FieldBinder.toDisplayName(this.getClass().getSimpleName());

	public DottedEighthRest(WaresCollection waresCollection, WareView wareView, WarePlayer warePlayer, int idx) {
		super(waresCollection, wareView, warePlayer, idx, "DotEighthRest", false);
	}
}
