package app.music.keysig;

import app.accidental.Accidental;
import app.harmony.chord.ChordBase;
import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WaresCollection;

/**
 * <h1>CSharpMinorKey : KeyWare</h1>
 * Key-signature for <b>C&#9839; minor</b>. This key uses sharps.
 */
public class CSharpMinorKey extends KeyWare {
	
	// semitone of each scale step, counted from C
	protected int[] scaleSteps14={1, 3, 4, 6, 8, 9, 12};
	// pitch classes 0-11 that belong to the scale
	protected boolean[] inScale={true, true, false, true, true, false, true, false, true, true, false, false};
	// zero-based scale degree of each scale step
	protected int[] degreeNumbers={0, 1, 2, 3, 4, 5, 6};
	// key-signature accidental of each scale step: -1 flat, 0 none, 1 sharp
	protected int[] accidentals={1, 1, 0, 1, 1, 0, 0};

	@LanguageField
	private String C_Sharp_minor; // display name resolved from the class name

	public CSharpMinorKey(WaresCollection waresCollection, final int idx, final String label,
			  final String shortLab, final int semiTone, final int fifths, final boolean major,
			  final ChordBase[] chords, boolean[] sharpsYaxis, boolean[] flatsYaxis, Accidental wacc7th) {

		// Subclass field initializers run only after super returns, so the tables below are unset
		// while KeyWare's constructor runs.
		super(waresCollection, idx, new KeyView(shortLab),null, label, shortLab, semiTone, fifths, major, chords, sharpsYaxis, flatsYaxis, wacc7th, 0, 4, 1);
		// Step 6 is 12, above the octave; modulo 12 it becomes 0. Steps and degrees share indexes.
		scaleSteps=scaleSteps14;
		sharpPitches=inScale;
		sharpNumbers=degreeNumbers;
		// Sharps fall on steps 0, 1, 3 and 4.
		flatNumbers=accidentals;
		C_Sharp_minor=FieldBinder.toDisplayName(getClass().getSimpleName());
	}
}
