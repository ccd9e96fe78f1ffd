package app.music.keysig;

import app.accidental.Accidental;
import app.harmony.chord.ChordBase;
import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WaresCollection;

/**
 * <h1>CMajorKey : KeyWare</h1>
 * Key-signature for <b>C Major</b>. This key uses no accidentals.
 */
public class CMajorKey extends KeyWare {

	// semitone of each scale step, counted from C
	protected int[] scaleSteps12={0, 2, 4, 5, 7, 9, 11};
	// pitch classes 0-11 that belong to the scale
	protected boolean[] inScale={true, false, true, false, true, true, false, true, false, true, false, true};
	// zero-based scale degree of each scale step
	protected int[] degreeNumbers={0, 1, 2, 3, 4, 5, 6};
	// key-signature accidental of each scale step: -1 flat, 0 none, 1 sharp
	protected int[] accidentals={0, 0, 0, 0, 0, 0, 0};

	@LanguageField
	private String C_Major; // display name resolved from the class name

	public CMajorKey(WaresCollection waresCollection, final int idx, final String label,
			  final String shortLab, final int semiTone, final int fifths, final boolean major,
			  final ChordBase[] chords, boolean[] sharpsYaxis, boolean[] flatsYaxis, Accidental wacc7th) {

		// Subclass field initializers run only after super returns, so the tables are not yet set
		// during that call.
		super(waresCollection, idx, new KeyView(shortLab),null, label,  shortLab, semiTone, fifths, major, chords, sharpsYaxis, flatsYaxis, wacc7th, 0, 3, 0
		);
		// Degrees here equal step indexes, 0 to 6, and every accidental is 0.
		scaleSteps=scaleSteps12;
		// Twelve-entry table indexed by pitch class; the field shares it.
		sharpPitches=inScale;
		sharpNumbers=degreeNumbers;
		flatNumbers=accidentals;
		C_Major=FieldBinder.toDisplayName(getClass().getSimpleName());

	}
}
