package app.music.keysig;

import app.accidental.Accidental;
import app.harmony.chord.ChordBase;
import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WaresCollection;

/**
 * <h1>FlatMinorKey : KeyWare</h1>
 * Key-signature for <b>A&#9837; minor</b>. This key uses flats.
 */
public class FlatMinorKey extends KeyWare {
	
	// semitone of each scale step, counted from C
	protected int[] scaleSteps3={-1, 1, 3, 4, 7, 8, 10};
	// pitch classes 0-11 that belong to the scale
	protected boolean[] inScale={false, true, false, true, true, false, false, true, true, false, true, true};
	// zero-based scale degree of each scale step
	protected int[] degreeNumbers={2, 3, 4, 5, 6, 0, 1};
	// key-signature accidental of each scale step: -1 flat, 0 none, 1 sharp
	protected int[] accidentals={-1, -1, -1, -1, -1, -1, -1};

	@LanguageField
	private String A_Flat_minor; // display name resolved from the class name

	public FlatMinorKey(WaresCollection waresCollection, final int idx, final String label,
						final String shortLab, final int semiTone, final int fifths, final boolean major,
						final ChordBase[] chords, boolean[] sharpsYaxis, boolean[] flatsYaxis, Accidental wacc7th) {
		
		// Subclass field initializers run only after super returns, so the tables must be assigned
		// after this call.
		super(waresCollection, idx, new KeyView(shortLab),null, label, shortLab, semiTone, fifths, major, chords, sharpsYaxis, flatsYaxis, wacc7th, 5, 1, 1
		);
		// Step values leave 0-11: the first is -1, which wraps to pitch class 11.
		scaleSteps=scaleSteps3;
		sharpPitches=inScale;
		sharpNumbers=degreeNumbers;
		// Every step is flat here; the array is shared, not copied.
		flatNumbers=accidentals;
		A_Flat_minor=FieldBinder.toDisplayName(getClass().getSimpleName());
}

}
