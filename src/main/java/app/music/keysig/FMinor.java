package app.music.keysig;

import app.accidental.Accidental;
import app.harmony.chord.ChordBase;
import app.ware.WaresCollection;
import app.util.FieldBinder;
import app.util.LanguageField;

/**
* The <code>FMinor</code> class represents the <em>F minor</em> key signature.
* <p>
* The <code>FMinor</code> class extends {@link KeyWare} class.
*/
public class FMinor extends app.music.keysig.KeyWare {

    /**
    * Represents the degree steps.
    */
    protected int[] degreeSemitones;

    /**
    * Represents the absolute pitches.
    */
    protected boolean[] pitchClasses;
    
    /**
    * Represents the degree map.
    */
    protected int[] degreeMap;

    /**
    * Represents the accidental numbers.
    */
    protected int[] accidentalCounts;

    /**
    * Represents the human-readable name of this key signature.
    */
    @LanguageField
    private String F_minor;

    /**
     * Constructs the <code>FMinor</code>.
     */
    public FMinor(WaresCollection waresCollection, int idx, String label, String shortLab, int semiTone, int fifths, boolean major,
                  ChordBase[] chords, boolean[] sharpsYaxis, boolean[] flatsYaxis,
                  Accidental wacc7th) {
        super(waresCollection, idx, new KeyView(shortLab), null, label, shortLab, semiTone, fifths, major, chords,
                sharpsYaxis, flatsYaxis, wacc7th, 3, 3, 1);
        // Set after super returns, so the base constructor runs while scaleSteps is not yet this
        // array.
        degreeSemitones = new int[] { 0, 1, 4, 5, 7, 8, 10};
        
        // True exactly at 0, 1, 4, 5, 7, 8 and 10, the values of degreeSemitones.
        pitchClasses = new boolean[] { true, true, false, false, true, true, false, true, true, false, true, false };

        // Entry i is (i - 3) mod 7: index 0 gives 4.
        degreeMap = new int[] { 4, 5, 6, 0, 1, 2, 3};

        // Four -1 entries and no 1 give a sum of -4.
        accidentalCounts = new int[] { 0, -1, -1, 0, 0, -1, -1};

        F_minor = FieldBinder.toDisplayName(getClass().getSimpleName());

        this.scaleSteps = degreeSemitones;

        this.sharpPitches = pitchClasses;

        this.sharpNumbers = degreeMap;

        this.flatNumbers = accidentalCounts;
    }

}
