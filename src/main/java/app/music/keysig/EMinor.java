package app.music.keysig;

import app.accidental.Accidental;
import app.harmony.chord.ChordBase;
import app.ware.WaresCollection;
import app.util.FieldBinder;
import app.util.LanguageField;

/**
* The <code>EMinor</code> class represents the <em>E minor</em> key signature.
* <p>
* The <code>EMinor</code> class extends {@link KeyWare} class.
*/
public class EMinor extends app.music.keysig.KeyWare {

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
    private String E_minor;

    /**
     * Constructs the <code>EMinor</code>.
     */
    public EMinor(WaresCollection waresCollection, int idx, String label, String shortLab, int semiTone, int fifths, boolean major,
                  ChordBase[] chords, boolean[] sharpsYaxis, boolean[] flatsYaxis,
                  Accidental wacc7th) {
        super(waresCollection, idx, new KeyView(shortLab), null, label, shortLab, semiTone, fifths, major, chords,
                sharpsYaxis, flatsYaxis, wacc7th, 2, 3, 1);
        // Assigned in the body, after super returns; each instance gets a new array, so edits to
        // one key object never reach another.
        degreeSemitones = new int[] { 0, 3, 4, 6, 7, 9, 11};
        
        // True exactly at 0, 3, 4, 6, 7, 9 and 11, matching degreeSemitones.
        pitchClasses = new boolean[] { true, false, false, true, true, false, true, true, false, true, false, true };

        // Entry i is (i - 2) mod 7, as in every E class here.
        degreeMap = new int[] { 5, 6, 0, 1, 2, 3, 4};

        // A single 1 and no -1 give a sum of 1.
        accidentalCounts = new int[] { 0, 0, 0, 1, 0, 0, 0};

        E_minor = FieldBinder.toDisplayName(getClass().getSimpleName());

        this.scaleSteps = degreeSemitones;

        this.sharpPitches = pitchClasses;

        this.sharpNumbers = degreeMap;

        this.flatNumbers = accidentalCounts;
    }

}
