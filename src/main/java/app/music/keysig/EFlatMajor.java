package app.music.keysig;

import app.accidental.Accidental;
import app.harmony.chord.ChordBase;
import app.ware.WaresCollection;
import app.util.FieldBinder;
import app.util.LanguageField;

/**
* The <code>EFlatMajor</code> class represents the <em>E flat major</em> key signature.
* <p>
* The <code>EFlatMajor</code> class extends {@link KeyWare} class.
*/
public class EFlatMajor extends app.music.keysig.KeyWare {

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
    private String E_Flat_Major;

    /**
     * Constructs the <code>EFlatMajor</code>.
     */
    public EFlatMajor(WaresCollection waresCollection, int idx, String label, String shortLab, int semiTone, int fifths,
                      boolean major, ChordBase[] chords, boolean[] sharpsYaxis,
                      boolean[] flatsYaxis, Accidental wacc7th) {
        super(waresCollection, idx, new KeyView(shortLab), null, label, shortLab, semiTone, fifths, major, chords,
                sharpsYaxis, flatsYaxis, wacc7th, 2, 1, 0);
        // Set only after super returns, so during the base constructor scaleSteps is not yet this
        // array.
        degreeSemitones = new int[] { 0, 2, 3, 5, 7, 8, 10};
        
        // True exactly at 0, 2, 3, 5, 7, 8 and 10, the seven values of degreeSemitones above.
        pitchClasses = new boolean[] { true, false, true, true, false, true, false, true, true, false, true, false };

        // Entry i is (i - 2) mod 7, the 2 being the first trailing super argument: index 0 gives
        // 5, index 2 gives 0.
        degreeMap = new int[] { 5, 6, 0, 1, 2, 3, 4};

        // Three -1 entries and no 1 give a sum of -3.
        accidentalCounts = new int[] { 0, 0, -1, 0, 0, -1, -1};

        E_Flat_Major = FieldBinder.toDisplayName(getClass().getSimpleName());

        this.scaleSteps = degreeSemitones;

        this.sharpPitches = pitchClasses;

        this.sharpNumbers = degreeMap;

        this.flatNumbers = accidentalCounts;
    }

}
