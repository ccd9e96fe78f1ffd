package app.music.keysig;

import app.accidental.Accidental;
import app.harmony.chord.ChordBase;
import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WaresCollection;

/**
 * <h1>FlatMajorKey : KeyWare</h1>
 * Key-signature for <b>A&#9837; Major</b>. This key uses flats.
 */
public class FlatMajorKey extends KeyWare {
	
	// semitone of each scale step, counted from C
	protected int[] scaleSteps2={0, 1, 3, 5, 7, 8, 10};
	// pitch classes 0-11 that belong to the scale
	protected boolean[] inScale={true, true, false, true, false, true, false, true, true, false, true, false};
	// zero-based scale degree of each scale step
	protected int[] degreeNumbers={2, 3, 4, 5, 6, 0, 1};
	// key-signature accidental of each scale step: -1 flat, 0 none, 1 sharp
	protected int[] accidentals={0, -1, -1, 0, 0, -1, -1};

	@LanguageField
	private String A_Flat_Major; // display name resolved from the class name

	public FlatMajorKey(WaresCollection waresCollection, final int idx, final String label,
						final String shortLab, final int semiTone, final int fifths, final boolean major,
						final ChordBase[] chords, boolean[] sharpsYaxis, boolean[] flatsYaxis, Accidental wacc7th) {
		
		// Subclass field initializers run only after this call returns, so the tables below are
		// still unset inside KeyWare's constructor.
		super(waresCollection, idx, new KeyView(shortLab),null, label, shortLab, semiTone, fifths, major, chords, sharpsYaxis, flatsYaxis, wacc7th, 5, 1, 0
			);
			// These fields share the arrays, not copies; each has seven entries, with degree 0 at
			// index 5, semitone 8.
			scaleSteps=scaleSteps2;
			// Twelve entries, one per pitch class.
			sharpPitches=inScale;
			sharpNumbers=degreeNumbers;
			flatNumbers=accidentals;
			A_Flat_Major=FieldBinder.toDisplayName(getClass().getSimpleName());
	}

}
