package app.music.keysig;

import app.accidental.Accidental;
import app.harmony.chord.ChordBase;
import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WaresCollection;

/**
 * <h1>SharpMinorKey : KeyWare</h1>
 * Key-signature for <b>A&#9839; minor</b>. This key uses sharps.
 */
public class SharpMinorKey extends KeyWare {
	
	// semitone of each scale step, counted from C
	protected int[] scaleSteps5={1, 3, 5, 6, 9, 10, 12};
	// pitch classes 0-11 that belong to the scale
	protected boolean[] inScale={true, true, false, true, false, true, true, false, false, true, true, false};
	// zero-based scale degree of each scale step
	protected int[] degreeNumbers={2, 3, 4, 5, 6, 0, 1};
	// key-signature accidental of each scale step: -1 flat, 0 none, 1 sharp
	protected int[] accidentals={1, 1, 1, 1, 1, 1, 1};

	@LanguageField
	private String A_Sharp_minor; // display name resolved from the class name

	public SharpMinorKey(WaresCollection waresCollection, final int idx, final String label,
						final String shortLab, final int semiTone, final int fifths, final boolean major,
						final ChordBase[] chords, boolean[] sharpsYaxis, boolean[] flatsYaxis, Accidental wacc7th) {
		
		// Subclass field initializers run only after this call returns, so the tables are set
		// below, once super has finished.
		super(waresCollection, idx, new KeyView(shortLab),null, label,  shortLab, semiTone, fifths, major, chords, sharpsYaxis, flatsYaxis, wacc7th, 5, 4, 1);
			// The last step is 12, one octave above C; wrapped into twelve pitch classes it is 0.
			scaleSteps=scaleSteps5;
			sharpPitches=inScale;
			sharpNumbers=degreeNumbers;
			// Seven +1 entries; the array is shared.
			flatNumbers=accidentals;
			A_Sharp_minor=FieldBinder.toDisplayName(getClass().getSimpleName());
	}

}
