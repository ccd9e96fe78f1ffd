package app.music.keysig;

import app.accidental.Accidental;
import app.harmony.chord.ChordBase;
import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WaresCollection;

/**
 * <h1>CMinorKey : KeyWare</h1>
 * Key-signature for <b>C minor</b>. This key uses flats.
 */
public class CMinorKey extends KeyWare {
	
	// semitone of each scale step, counted from C
	protected int[] scaleSteps15={0, 2, 3, 5, 7, 8, 11};
	// pitch classes 0-11 that belong to the scale
	protected boolean[] inScale={true, false, true, true, false, true, false, true, true, false, false, true};
	// zero-based scale degree of each scale step
	protected int[] degreeNumbers={0, 1, 2, 3, 4, 5, 6};
	// key-signature accidental of each scale step: -1 flat, 0 none, 1 sharp
	protected int[] accidentals={0, 0, -1, 0, 0, -1, -1};

	@LanguageField
	private String C_minor; // display name resolved from the class name

	public CMinorKey(WaresCollection waresCollection, final int idx, final String label,
			final String shortLab, final int semiTone, final int fifths, final boolean major,
			final ChordBase[] chords, boolean[] sharpsYaxis, boolean[] flatsYaxis, Accidental wacc7th) {

		// KeyWare's constructor runs before this class's field initializers, so the tables can
		// only be assigned after it returns.
		super(waresCollection, idx, new KeyView(shortLab),null, label, shortLab, semiTone, fifths, major, chords, sharpsYaxis, flatsYaxis, wacc7th, 0, 3, 1
		);
		// Seven steps, degrees equal to their indexes; the fields share these arrays.
		scaleSteps=scaleSteps15;
		sharpPitches=inScale;
		sharpNumbers=degreeNumbers;
		// Flats on steps 2, 5 and 6, semitones 3, 8 and 11.
		flatNumbers=accidentals;
		C_minor=FieldBinder.toDisplayName(getClass().getSimpleName());

	}
	
}
