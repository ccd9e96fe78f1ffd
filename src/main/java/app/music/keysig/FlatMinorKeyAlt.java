package app.music.keysig;

import app.accidental.Accidental;
import app.harmony.chord.ChordBase;
import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WaresCollection;

/**
 * <h1>FlatMinorKeyAlt : KeyWare</h1>
 * Key-signature for <b>B&#9837; minor</b>. This key uses flats.
 */
public class FlatMinorKeyAlt extends KeyWare {
	// semitone of each scale step, counted from C
	protected int[] scaleSteps8={0, 1, 3, 5, 6, 9, 10};
	// pitch classes 0-11 that belong to the scale
	protected boolean[] inScale={true, true, false, true, false, true, true, false, false, true, true, false};
	// zero-based scale degree of each scale step
	protected int[] degreeNumbers={1, 2, 3, 4, 5, 6, 0};
	// key-signature accidental of each scale step: -1 flat, 0 none, 1 sharp
	protected int[] accidentals={0, -1, -1, 0, -1, -1, -1};

	@LanguageField
	private String B_Flat_minor; // display name resolved from the class name

	public FlatMinorKeyAlt(WaresCollection waresCollection, final int idx, final String label,
			final String shortLab, final int semiTone, final int fifths, final boolean major,
			final ChordBase[] chords, boolean[] sharpsYaxis, boolean[] flatsYaxis, Accidental wacc7th) {

		// The tables are assigned after this call because subclass field initializers have not run
		// yet while KeyWare's constructor executes.
		super(waresCollection, idx, new KeyView(shortLab),null, label,  shortLab, semiTone, fifths, major, chords, sharpsYaxis, flatsYaxis, wacc7th, 6, 1, 1
		);
		// Degree 0 is the last step, semitone 10; degree 1 starts at semitone 0.
		scaleSteps=scaleSteps8;
		sharpPitches=inScale;
		sharpNumbers=degreeNumbers;
		// Five flats, on steps 1, 2, 4, 5 and 6.
		flatNumbers=accidentals;
		B_Flat_minor=FieldBinder.toDisplayName(getClass().getSimpleName());
	}

}
