package app.music.keysig;

import app.accidental.Accidental;
import app.harmony.chord.ChordBase;
import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WaresCollection;

/**
 * <h1>DFlatMajorKey : KeyWare</h1>
 * Key-signature for <b>D&#9837; Major</b>. This key uses flats.
 */
public class DFlatMajorKey extends KeyWare {
	
	// semitone of each scale step, counted from C
	protected int[] scaleSteps16={0, 1, 3, 5, 6, 8, 10};
	// pitch classes 0-11 that belong to the scale
	protected boolean[] inScale={true, true, false, true, false, true, true, false, true, false, true, false};
	// zero-based scale degree of each scale step
	protected int[] degreeNumbers={6, 0, 1, 2, 3, 4, 5};
	// key-signature accidental of each scale step: -1 flat, 0 none, 1 sharp
	protected int[] accidentals={0, -1, -1, 0, -1, -1, -1};

	@LanguageField
	private String D_Flat_Major; // display name resolved from the class name

	public DFlatMajorKey(WaresCollection waresCollection, final int idx, final String label,
						 final String shortLab, final int semiTone, final int fifths, final boolean major, final ChordBase[] chords,
						 final boolean[] sharpsYaxis, final boolean[] flatsYaxis, Accidental wacc7th) {
		
		// Subclass field initializers run only after super returns, so the tables are set below
		// rather than during this call.
		super(waresCollection, idx, new KeyView(shortLab),null, label, shortLab, semiTone, fifths, major, chords, sharpsYaxis, flatsYaxis, wacc7th, 1, 1, 0
		);
		// Degrees rotate from 6, so degree 0 is step 1, semitone 1.
		scaleSteps=scaleSteps16;
		sharpPitches=inScale;
		sharpNumbers=degreeNumbers;
		// Five flats, on steps 1, 2, 4, 5 and 6; the array is shared, not copied.
		flatNumbers=accidentals;
		D_Flat_Major=FieldBinder.toDisplayName(getClass().getSimpleName());
	}
}
