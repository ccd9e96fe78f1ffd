package app.music.keysig;

import app.accidental.Accidental;
import app.harmony.chord.ChordBase;
import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WaresCollection;

/**
 * <h1>MajorKeyAlt : KeyWare</h1>
 * Key-signature for <b>B Major</b>. This key uses sharps.
 */
public class MajorKeyAlt extends KeyWare {
	
	// semitone of each scale step, counted from C
	protected int[] scaleSteps9={1, 3, 4, 6, 8, 10, 11};
	// pitch classes 0-11 that belong to the scale
	protected boolean[] inScale={false, true, false, true, true, false, true, false, true, false, true, true};
	// zero-based scale degree of each scale step
	protected int[] degreeNumbers={1, 2, 3, 4, 5, 6, 0};
	// key-signature accidental of each scale step: -1 flat, 0 none, 1 sharp
	protected int[] accidentals={1, 1, 0, 1, 1, 1, 0};

	@LanguageField
	private String B_Major; // display name resolved from the class name

	public MajorKeyAlt(WaresCollection waresCollection, final int idx, final String label,
			final String shortLab, final int semiTone, final int fifths, final boolean major,
			final ChordBase[] chords, boolean[] sharpsYaxis, boolean[] flatsYaxis, Accidental wacc7th) {
	
	// Subclass field initializers run only after super returns, so the tables are assigned here,
	// after the call.
	super(waresCollection, idx, new KeyView(shortLab),null, label, shortLab, semiTone, fifths, major, chords, sharpsYaxis, flatsYaxis, wacc7th, 6, 3, 0
		);
		// Each step table has seven entries; the pitch-class table twelve. Indexes stay parallel
		// across the three step tables.
		scaleSteps=scaleSteps9;
		sharpPitches=inScale;
		sharpNumbers=degreeNumbers;
		// Sharps on steps 0, 1, 3, 4 and 5.
		flatNumbers=accidentals;
		B_Major=FieldBinder.toDisplayName(getClass().getSimpleName());
	
}

}
