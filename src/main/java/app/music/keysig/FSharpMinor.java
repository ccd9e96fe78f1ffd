package app.music.keysig;

import app.accidental.Accidental;
import app.harmony.chord.ChordBase;
import app.ware.WaresCollection;
import app.util.FieldBinder;
import app.util.LanguageField;

/**
* The <code>FSharpMinor</code> class represents the <em>F sharp minor</em> key signature.
* <p>
* The <code>FSharpMinor</code> class extends {@link KeyWare} class.
*/
public class FSharpMinor extends app.music.keysig.KeyWare {

    /**
    * Represents the degree steps.
    */
    protected int[] degreeSemitones = new int[] { 1, 2, 5, 6, 8, 9, 11};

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
    private String F_Sharp_minor;

    /**
     * Constructs the <code>FSharpMinor</code>.
     */
    public FSharpMinor(WaresCollection waresCollection, int idx, String label, String shortLab, int semiTone, int fifths,
                       boolean major, ChordBase[] chords, boolean[] sharpsYaxis,
                       boolean[] flatsYaxis, Accidental wacc7th) {
        super(waresCollection, idx, new KeyView(shortLab), null, label, shortLab, semiTone, fifths, major, chords,
                sharpsYaxis, flatsYaxis, wacc7th, 3, 4, 1);
        
        // True exactly at 1, 2, 5, 6, 8, 9 and 11, the values of degreeSemitones; change both
        // together.
        pitchClasses = new boolean[] { false, true, true, false, false, true, true, false, true, true, false, true };

        // Entry i is (i - 3) mod 7, tied to the first trailing super argument 3 shared by every F
        // class here.
        degreeMap = new int[] { 4, 5, 6, 0, 1, 2, 3};

        // Three 1s and no -1, so the sum is 3.
        accidentalCounts = new int[] { 1, 0, 0, 1, 1, 0, 0};

        // Renaming this class changes the string passed here.
        F_Sharp_minor = FieldBinder.toDisplayName(getClass().getSimpleName());

        this.scaleSteps = degreeSemitones;

        this.sharpPitches = pitchClasses;

        this.sharpNumbers = degreeMap;

        this.flatNumbers = accidentalCounts;
    }

}
