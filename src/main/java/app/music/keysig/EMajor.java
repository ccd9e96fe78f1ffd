package app.music.keysig;

import app.accidental.Accidental;
import app.harmony.chord.ChordBase;
import app.ware.WaresCollection;
import app.util.FieldBinder;
import app.util.LanguageField;

/**
* The <code>EMajor</code> class represents the <em>E major</em> key signature.
* <p>
* The <code>EMajor</code> class extends {@link KeyWare} class.
*/
public class EMajor extends app.music.keysig.KeyWare {

    /**
    * Represents the degree steps.
    */
    protected int[] degreeSemitones = new int[] { 1, 3, 4, 6, 8, 9, 11};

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
    private String E_Major;

    /**
     * Constructs the <code>EMajor</code>.
     */
    public EMajor(WaresCollection waresCollection, int idx, String label, String shortLab, int semiTone, int fifths,
                  boolean major, ChordBase[] chords, boolean[] sharpsYaxis,
                  boolean[] flatsYaxis, Accidental wacc7th) {
        super(waresCollection, idx, new KeyView(shortLab), null, label, shortLab, semiTone, fifths, major, chords,
                sharpsYaxis, flatsYaxis, wacc7th, 2, 3, 0);
        
        // True exactly at 1, 3, 4, 6, 8, 9 and 11, the values of degreeSemitones; the two tables
        // must agree.
        pitchClasses = new boolean[] { false, true, false, true, true, false, true, false, true, true, false, true };

        degreeMap = new int[] { 5, 6, 0, 1, 2, 3, 4};

        // Four 1s and no -1 give a sum of 4.
        accidentalCounts = new int[] { 1, 1, 0, 1, 1, 0, 0};

        // getClass() gives the runtime class, so a subclass would look up its own simple name, not
        // "EMajor".
        E_Major = FieldBinder.toDisplayName(getClass().getSimpleName());

        this.scaleSteps = degreeSemitones;

        // Shares the array rather than copying it, so a write through sharpPitches also changes
        // pitchClasses.
        this.sharpPitches = pitchClasses;

        this.sharpNumbers = degreeMap;

        this.flatNumbers = accidentalCounts;
    }

}
