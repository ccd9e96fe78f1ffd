package app.music.keysig;

import app.accidental.Accidental;
import app.harmony.chord.ChordBase;
import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WaresCollection;

/**
 * <h1>DMajorKey : KeyWare</h1>
 * Key-signature for <b>D Major</b>. This key uses sharps.
 */
public class DMajorKey extends KeyWare {
	
	// semitone of each scale step, counted from C
	protected int[] scaleSteps17={1, 2, 4, 6, 7, 9, 11};
	// pitch classes 0-11 that belong to the scale
	protected boolean[] inScale={false, true, true, false, true, false, true, true, false, true, false, true};
	// zero-based scale degree of each scale step
	protected int[] degreeNumbers={6, 0, 1, 2, 3, 4, 5};
	// key-signature accidental of each scale step: -1 flat, 0 none, 1 sharp
	protected int[] accidentals={1, 0, 0, 1, 0, 0, 0};

	@LanguageField
	private String D_Major; // display name resolved from the class name

	public DMajorKey(WaresCollection waresCollection, final int idx, final String label,
						 final String shortLab, final int semiTone, final int fifths, final boolean major, final ChordBase[] chords,
						 final boolean[] sharpsYaxis, final boolean[] flatsYaxis, Accidental wacc7th) {
		// The tables are set after this call because subclass field initializers do not run until
		// super returns.
		super(waresCollection, idx, new KeyView(shortLab),null, label, shortLab, semiTone, fifths, major, chords, sharpsYaxis, flatsYaxis, wacc7th, 1, 3, 0);
		// Degree 0 is step 1, semitone 2; step 0, semitone 1, is degree 6.
		scaleSteps=scaleSteps17;
		sharpPitches=inScale;
		sharpNumbers=degreeNumbers;
		// Sharps on steps 0 and 3, semitones 1 and 6.
		flatNumbers=accidentals;
		D_Major=FieldBinder.toDisplayName(getClass().getSimpleName());
	}

}
