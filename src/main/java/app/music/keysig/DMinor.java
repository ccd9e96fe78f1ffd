package app.music.keysig;

import app.accidental.Accidental;
import app.harmony.chord.ChordBase;
import app.ware.WaresCollection;
import app.util.FieldBinder;
import app.util.LanguageField;

/**
* The <code>DMinor</code> class represents the <em>D minor</em> key signature.
* <p>
* The <code>DMinor</code> class extends {@link KeyWare} class.
*/
public class DMinor extends app.music.keysig.KeyWare {

    /**
    * Represents the degree steps.
    */
    protected int[] degreeSemitones = new int[] { 1, 2, 4, 5, 7, 9, 10};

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
    private String D_minor;

    /**
     * Constructs the <code>DMinor</code>.
     */
    public DMinor(WaresCollection waresCollection, int idx, String label, String shortLab, int semiTone, int fifths, boolean major,
                  ChordBase[] chords, boolean[] sharpsYaxis, boolean[] flatsYaxis,
                  Accidental wacc7th) {
        // The base constructor runs before any field here is set, so it cannot read the tables
        // below.
        super(waresCollection, idx, new KeyView(shortLab), null, label, shortLab, semiTone, fifths, major, chords,
                sharpsYaxis, flatsYaxis, wacc7th, 1, 3, 1);
        
        // True exactly at the steps 1, 2, 4, 5, 7, 9 and 10 of degreeSemitones; keep both in step.
        pitchClasses = new boolean[] { false, true, true, false, true, true, false, true, false, true, true, false };

        // Same rotation as DSharpMinor: entry i is (i - 1) mod 7.
        degreeMap = new int[] { 6, 0, 1, 2, 3, 4, 5};

        // A single -1 and no 1 give a sum of -1.
        accidentalCounts = new int[] { 0, 0, 0, 0, 0, 0, -1};

        D_minor = FieldBinder.toDisplayName(getClass().getSimpleName());

        this.scaleSteps = degreeSemitones;

        this.sharpPitches = pitchClasses;

        this.sharpNumbers = degreeMap;

        this.flatNumbers = accidentalCounts;
    }

}
