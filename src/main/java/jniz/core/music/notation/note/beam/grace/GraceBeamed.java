package jniz.core.music.notation.note.beam.grace;

import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import jniz.e.a.notation.note.NoteDuration;

/**
 * A beamed grace note: written as a sixteenth, takes no time from the beat, and its dot is drawn
 * 2 px further right.
 */
public class GraceBeamed extends NoteDuration {
	public GraceBeamed(WaresCollection waresCollection, WareView wareView, WarePlayer warePlayer, int idx, String label, boolean note, boolean dot) {
		// 0 over 16, so the duration is 0.
		super(
				waresCollection,
				wareView,
				warePlayer,
				idx,
				label,
				0, 16,
				note, dot,
				0,
				"16th");
	}
}
