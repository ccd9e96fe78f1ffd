package app.music.keysig;

import app.accidental.Accidental;
import app.harmony.chord.ChordBase;
import app.ware.WaresCollection;
import app.util.FieldBinder;
import app.util.LanguageField;

/**
* The <code>FMajor</code> class represents the <em>F major</em> key signature.
* <p>
* The <code>FMajor</code> class extends {@link KeyWare} class.
*/
public class FMajor extends app.music.keysig.KeyWare {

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
    private String F_Major;

    /**
     * Constructs the <code>FMajor</code>.
     */
    public FMajor(WaresCollection waresCollection, int idx, String label, String shortLab, int semiTone, int fifths,
                  boolean major, ChordBase[] chords, boolean[] sharpsYaxis,
                  boolean[] flatsYaxis, Accidental wacc7th) {
        // The first trailing argument, 3, matches the rotation of degreeMap below; the last is 0
        // in each major class here and 1 in each minor one.
        super(waresCollection, idx, new KeyView(shortLab), null, label, shortLab, semiTone, fifths, major, chords,
                sharpsYaxis, flatsYaxis, wacc7th, 3, 3, 0);
        degreeSemitones = new int[] { 0, 2, 4, 5, 7, 9, 10};
        
        // True exactly at 0, 2, 4, 5, 7, 9 and 10, the values of degreeSemitones.
        pitchClasses = new boolean[] { true, false, true, false, true, true, false, true, false, true, true, false };

        // Entry i is (i - 3) mod 7: index 0 gives 4, index 3 gives 0.
        degreeMap = new int[] { 4, 5, 6, 0, 1, 2, 3};

        accidentalCounts = new int[] { 0, 0, 0, 0, 0, 0, -1};

        F_Major = FieldBinder.toDisplayName(getClass().getSimpleName());

        this.scaleSteps = degreeSemitones;

        this.sharpPitches = pitchClasses;

        this.sharpNumbers = degreeMap;

        this.flatNumbers = accidentalCounts;
    }

}
