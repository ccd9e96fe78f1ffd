package app.music.keysig;

import app.accidental.Accidental;
import app.harmony.chord.ChordBase;
import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WaresCollection;

/**
 * <h1>MinorKeyAlt : KeyWare</h1>
 * Key-signature for <b>B minor</b>. This key uses sharps.
 */
public class MinorKeyAlt extends KeyWare {
	
	// semitone of each scale step, counted from C
	protected int[] scaleSteps10={1, 2, 4, 6, 7, 10, 11};
	// pitch classes 0-11 that belong to the scale
	protected boolean[] inScale={false, true, true, false, true, false, true, true, false, false, true, true};
	// zero-based scale degree of each scale step
	protected int[] degreeNumbers={1, 2, 3, 4, 5, 6, 0};
	// key-signature accidental of each scale step: -1 flat, 0 none, 1 sharp
	protected int[] accidentals={1, 0, 0, 1, 0, 0, 0};

	@LanguageField
	private String B_minor; // display name resolved from the class name
	
	public MinorKeyAlt(WaresCollection waresCollection, final int idx, final String label,
			final String shortLab, final int semiTone, final int fifths, final boolean major,
			final ChordBase[] chords, boolean[] sharpsYaxis, boolean[] flatsYaxis, Accidental wacc7th) {

		// While this constructor runs, the tables are still unset: subclass field initializers
		// wait until super returns.
		super(waresCollection, idx, new KeyView(shortLab),null, label, shortLab, semiTone, fifths, major, chords, sharpsYaxis, flatsYaxis, wacc7th, 6, 3, 1
		);
		// Step index i lines up across steps, degrees and accidentals; step 0 is semitone 1,
		// degree 1, sharp.
		scaleSteps=scaleSteps10;
		sharpPitches=inScale;
		sharpNumbers=degreeNumbers;
		// The array is shared with the base field, not copied.
		flatNumbers=accidentals;
		B_minor=FieldBinder.toDisplayName(getClass().getSimpleName());

	}
}
