package app.music.keysig;

import app.accidental.Accidental;
import app.harmony.chord.ChordBase;
import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WaresCollection;

/**
 * <h1>CSharpMajorKey : KeyWare</h1>
 * Key-signature for <b>C&#9839; Major</b>. This key uses sharps.
 */
public class CSharpMajorKey extends KeyWare {

	// semitone of each scale step, counted from C
	protected int[] scaleSteps13={1, 3, 5, 6, 8, 10, 12};
	// pitch classes 0-11 that belong to the scale
	protected boolean[] inScale={true, true, false, true, false, true, true, false, true, false, true, false};
	// zero-based scale degree of each scale step
	protected int[] degreeNumbers={0, 1, 2, 3, 4, 5, 6};
	// key-signature accidental of each scale step: -1 flat, 0 none, 1 sharp
	protected int[] accidentals={1, 1, 1, 1, 1, 1, 1};

	@LanguageField
	private String C_Sharp_Major; // display name resolved from the class name

	public CSharpMajorKey(WaresCollection waresCollection, final int idx, final String label,
			  final String shortLab, final int semiTone, final int fifths, final boolean major,
			  final ChordBase[] chords, boolean[] sharpsYaxis, boolean[] flatsYaxis, Accidental wacc7th) {

		// The tables are assigned after this call since subclass field initializers only run once
		// super has returned.
		super(waresCollection, idx, new KeyView(shortLab),null, label, shortLab, semiTone, fifths, major, chords, sharpsYaxis, flatsYaxis, wacc7th, 0, 4, 0
		);
		// The last step is 12, an octave above C; reduced modulo 12 it is pitch class 0.
		scaleSteps=scaleSteps13;
		sharpPitches=inScale;
		sharpNumbers=degreeNumbers;
		// Seven sharps, one per step, shared with the base field.
		flatNumbers=accidentals;
		C_Sharp_Major=FieldBinder.toDisplayName(getClass().getSimpleName());
	}
}
