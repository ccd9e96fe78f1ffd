package app.music.keysig;

import app.accidental.Accidental;
import app.harmony.chord.ChordBase;
import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WaresCollection;

/**
 * <h1>MajorKey : KeyWare</h1>
 * Key-signature for <b>A Major</b>. This key uses sharps.
 */
public class MajorKey extends KeyWare {
	
	// semitone of each scale step, counted from C
	protected int[] scaleSteps4={1, 2, 4, 6, 8, 9, 11};
	// pitch classes 0-11 that belong to the scale
	protected boolean[] inScale={false, true, true, false, true, false, true, false, true, true, false, true};
	// zero-based scale degree of each scale step
	protected int[] degreeNumbers={2, 3, 4, 5, 6, 0, 1};
	// key-signature accidental of each scale step: -1 flat, 0 none, 1 sharp
	protected int[] accidentals={1, 0, 0, 1, 1, 0, 0};

	@LanguageField
	private String A_Major; // display name resolved from the class name

	public MajorKey(WaresCollection waresCollection, final int idx, final String label,
						final String shortLab, final int semiTone, final int fifths, final boolean major,
						final ChordBase[] chords, boolean[] sharpsYaxis, boolean[] flatsYaxis, Accidental wacc7th) {
		
		// Subclass field initializers run only after super returns, so KeyWare's constructor
		// cannot see the tables assigned below.
		super(waresCollection, idx, new KeyView(shortLab),null, label,  shortLab, semiTone, fifths, major, chords, sharpsYaxis, flatsYaxis, wacc7th, 5, 3, 0
			);
			// Fields now share these arrays; a change through either name shows in both.
			scaleSteps=scaleSteps4;
			// Twelve entries indexed by pitch class, unlike the seven-entry step tables.
			sharpPitches=inScale;
			sharpNumbers=degreeNumbers;
			flatNumbers=accidentals;
			A_Major=FieldBinder.toDisplayName(getClass().getSimpleName());
	}

}
