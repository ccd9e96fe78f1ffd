/*
 * Builds the plain eighth rest. It passes its label, note set to false and dot set to false to
 * EighthFigure. A @LanguageField string comes from the runtime class name through
 * FieldBinder.toDisplayName.
 */
package jniz.e.a.c.a.eighth.rest;

import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import app.util.FieldBinder;
import app.util.LanguageField;
import jniz.e.a.c.a.eighth.EighthFigure;

public class EighthRest extends EighthFigure {
	@LanguageField
	private String eighthRest = FieldBinder.toDisplayName(this.getClass().getSimpleName());

	public EighthRest(WaresCollection waresCollection, WareView wareView, WarePlayer warePlayer, int idx) {
		super(waresCollection, wareView, warePlayer, idx, "EighthRest", false, false);
	}
}
