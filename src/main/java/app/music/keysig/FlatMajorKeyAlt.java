package app.music.keysig;

import app.accidental.Accidental;
import app.harmony.chord.ChordBase;
import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WaresCollection;

/**
 * <h1>FlatMajorKeyAlt : KeyWare</h1>
 * Key-signature for <b>B&#9837; Major</b>. This key uses flats.
 */
public class FlatMajorKeyAlt extends KeyWare {
	
	// semitone of each scale step, counted from C
	protected int[] scaleSteps7={0, 2, 3, 5, 7, 9, 10};
	// pitch classes 0-11 that belong to the scale
	protected boolean[] inScale={true, false, true, true, false, true, false, true, false, true, true, false};
	// zero-based scale degree of each scale step
	protected int[] degreeNumbers={1, 2, 3, 4, 5, 6, 0};
	// key-signature accidental of each scale step: -1 flat, 0 none, 1 sharp
	protected int[] accidentals={0, 0, -1, 0, 0, 0, -1};

	@LanguageField
	private String B_Flat_Major; // display name resolved from the class name

	public FlatMajorKeyAlt(WaresCollection waresCollection, final int idx, final String label,
			final String shortLab, final int semiTone, final int fifths, final boolean major,
			final ChordBase[] chords, boolean[] sharpsYaxis, boolean[] flatsYaxis, Accidental wacc7th) {

		// Subclass field initializers run only after super returns, so the tables cannot be handed
		// over before this call completes.
		super(waresCollection, idx, new KeyView(shortLab),null, label, shortLab, semiTone, fifths, major, chords, sharpsYaxis, flatsYaxis, wacc7th, 6, 1, 0
		);
		// Seven steps each; degrees rotate from 1, so degree 0 is the last step, semitone 10.
		scaleSteps=scaleSteps7;
		sharpPitches=inScale;
		sharpNumbers=degreeNumbers;
		// Shared, not copied: flats fall on steps 2 and 6.
		flatNumbers=accidentals;
		B_Flat_Major=FieldBinder.toDisplayName(getClass().getSimpleName());
	}		
}
