/*
 * Builds the dotted-sixteenth rest. It passes its label with note set to false to
 * DottedSixteenthFigure. A @LanguageField string is filled from the runtime class's simple name
 * through FieldBinder.toDisplayName.
 */
package jniz.e.a.c.a.dottedsixteenth.rest;

import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import app.util.FieldBinder;
import app.util.LanguageField;
import jniz.e.a.c.a.dottedsixteenth.DottedSixteenthFigure;

public class DottedSixteenthRest extends DottedSixteenthFigure {
	@LanguageField
	private String dotSixteenthRest = FieldBinder.toDisplayName(this.getClass().getSimpleName());

	public DottedSixteenthRest(WaresCollection waresCollection, WareView wareView, WarePlayer warePlayer, int idx) {
		super(waresCollection, wareView, warePlayer, idx, "DotSixteenthRest", false);
	}
}
