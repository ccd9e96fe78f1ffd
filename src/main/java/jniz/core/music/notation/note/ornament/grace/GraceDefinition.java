package jniz.core.music.notation.note.ornament.grace;

import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import jniz.e.a.notation.note.NoteDuration;

/**
 * A grace note: drawn without a stem and takes no time from the beat.
 */
public class GraceDefinition extends NoteDuration {
	public GraceDefinition(WaresCollection waresCollection, WareView wareView, WarePlayer warePlayer, int idx, String label, boolean note, boolean dot) {
		// Written as an eighth, but 0 over 8 so the duration is 0.
		super(
				waresCollection,
				wareView,
				warePlayer,
				idx,
				label,
				0, 8,
				note, dot,
				0,
				"eighth");
	}
}
