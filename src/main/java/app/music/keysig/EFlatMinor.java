package app.music.keysig;

import app.accidental.Accidental;
import app.harmony.chord.ChordBase;
import app.ware.WaresCollection;
import app.util.FieldBinder;
import app.util.LanguageField;

/**
* The <code>EFlatMinor</code> class represents the <em>E flat minor</em> key signature.
* <p>
* The <code>EFlatMinor</code> class extends {@link KeyWare} class.
*/
public class EFlatMinor extends app.music.keysig.KeyWare {

    /**
    * Represents the degree steps.
    */
    protected int[] degreeSemitones = new int[] { -1, 2, 3, 5, 6, 8, 10};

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
    private String E_Flat_minor;

    /**
     * Constructs the <code>EFlatMinor</code>.
     */
    public EFlatMinor(WaresCollection waresCollection, int idx, String label, String shortLab, int semiTone, int fifths,
                      boolean major, ChordBase[] chords, boolean[] sharpsYaxis,
                      boolean[] flatsYaxis, Accidental wacc7th) {
        super(waresCollection, idx, new KeyView(shortLab), null, label, shortLab, semiTone, fifths, major, chords,
                sharpsYaxis, flatsYaxis, wacc7th, 2, 1, 1);
        
        // Index 11 stands for the step -1 of degreeSemitones, since -1 + 12 = 11; the other six
        // true entries, 2, 3, 5, 6, 8 and 10, match it directly.
        pitchClasses = new boolean[] { false, false, true, true, false, true, true, false, true, false, true, true };

        // Same (i - 2) mod 7 rotation as EFlatMajor, matching the shared first trailing argument
        // 2.
        degreeMap = new int[] { 5, 6, 0, 1, 2, 3, 4};

        // Six entries are -1 and one is 0, so the sum is -6.
        accidentalCounts = new int[] { -1, -1, -1, 0, -1, -1, -1};

        E_Flat_minor = FieldBinder.toDisplayName(getClass().getSimpleName());

        this.scaleSteps = degreeSemitones;

        this.sharpPitches = pitchClasses;

        this.sharpNumbers = degreeMap;

        this.flatNumbers = accidentalCounts;
    }

}
