package app.music.keysig;

import app.accidental.Accidental;
import app.harmony.chord.ChordBase;
import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WaresCollection;

/**
 * <h1>MinorKey : KeyWare</h1>
 * Key-signature for <b>A minor</b>. This key uses neither sharps nor flats.
 */
public class MinorKey extends KeyWare {
	
	// semitone of each scale step, counted from C
	protected int[] scaleSteps6={0, 2, 4, 5, 8, 9, 11};
	// pitch classes 0-11 that belong to the scale
	protected boolean[] inScale={true, false, true, false, true, true, false, false, true, true, false, true};
	// zero-based scale degree of each scale step
	protected int[] degreeNumbers={2, 3, 4, 5, 6, 0, 1};
	// key-signature accidental of each scale step: -1 flat, 0 none, 1 sharp
	protected int[] accidentals={0, 0, 0, 0, 0, 0, 0};

	@LanguageField
	private String A_minor; // display name resolved from the class name

	public MinorKey(WaresCollection waresCollection, final int idx, final String label,
					final String shortLab, final int semiTone, final int fifths, final boolean major,
					final ChordBase[] chords, boolean[] sharpsYaxis, boolean[] flatsYaxis, Accidental wacc7th) {
		
		// These tables are unset during KeyWare's constructor, because subclass field initializers
		// run only after super returns.
		super(waresCollection, idx, new KeyView(shortLab),null, label, shortLab, semiTone, fifths, major, chords, sharpsYaxis, flatsYaxis, wacc7th, 5, 3, 1
		);
		// Seven steps; all four assignments share these arrays rather than copy them.
		scaleSteps=scaleSteps6;
		sharpPitches=inScale;
		sharpNumbers=degreeNumbers;
		flatNumbers=accidentals;
		// getClass() yields the runtime class, so a subclass passes its own name.
		A_minor=FieldBinder.toDisplayName(getClass().getSimpleName());
	}

}
