package app.music.keysig;

import app.accidental.Accidental;
import app.harmony.chord.ChordBase;
import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WaresCollection;

/**
 * <h1>CFlatMajorKey : KeyWare</h1>
 * Key-signature for <b>C&#9837; Major</b>. This key uses flats.
 */
public class CFlatMajorKey extends KeyWare {

	// semitone of each scale step, counted from C
	protected int[] scaleSteps11={-1, 1, 3, 4, 6, 8, 10};
	// pitch classes 0-11 that belong to the scale
	protected boolean[] inScale={false, true, false, true, true, false, true, false, true, false, true, true};
	// zero-based scale degree of each scale step
	protected int[] degreeNumbers={0, 1, 2, 3, 4, 5, 6};
	// key-signature accidental of each scale step: -1 flat, 0 none, 1 sharp
	protected int[] accidentals={-1, -1, -1, -1, -1, -1, -1};

	@LanguageField
	private String C_Flat_Major; // display name resolved from the class name

	public CFlatMajorKey(WaresCollection waresCollection, final int idx, final String label,
			  final String shortLab, final int semiTone, final int fifths, final boolean major,
			  final ChordBase[] chords, boolean[] sharpsYaxis, boolean[] flatsYaxis, Accidental wacc7th) {

		// Subclass field initializers run only after this call, so the four tables are assigned
		// below, not inside KeyWare's constructor.
		super(waresCollection, idx, new KeyView(shortLab),null,label, shortLab, semiTone, fifths, major, chords, sharpsYaxis, flatsYaxis, wacc7th, 0, 1, 0
		);
		// The first step is -1, below C; wrapped into twelve pitch classes it is 11.
		scaleSteps=scaleSteps11;
		sharpPitches=inScale;
		sharpNumbers=degreeNumbers;
		// All seven steps are flat; the array is shared.
		flatNumbers=accidentals;
		C_Flat_Major=FieldBinder.toDisplayName(getClass().getSimpleName());

	}
}
