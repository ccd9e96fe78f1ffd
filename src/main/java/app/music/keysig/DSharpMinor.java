package app.music.keysig;

import app.accidental.Accidental;
import app.harmony.chord.ChordBase;
import app.ware.WaresCollection;
import app.util.FieldBinder;
import app.util.LanguageField;

/**
* The <code>DSharpMinor</code> class represents the <em>D sharp minor</em> key signature.
* <p>
* The <code>DSharpMinor</code> class extends {@link KeyWare} class.
*/
public class DSharpMinor extends app.music.keysig.KeyWare {

    /**
    * Represents the degree steps.
    */
    protected int[] degreeSemitones = new int[] { 2, 3, 5, 6, 8, 10, 11};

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
    private String D_Sharp_minor;

    /**
     * Constructs the <code>DSharpMinor</code>.
     */
    public DSharpMinor(WaresCollection waresCollection, int idx, String label, String shortLab, int semiTone, int fifths,
                       boolean major, ChordBase[] chords, boolean[] sharpsYaxis,
                       boolean[] flatsYaxis, Accidental wacc7th) {
        super(waresCollection, idx, new KeyView(shortLab), null, label, shortLab, semiTone, fifths, major, chords,
                sharpsYaxis, flatsYaxis, wacc7th, 1, 4, 1);
        
        // True exactly at the seven steps in degreeSemitones, 2, 3, 5, 6, 8, 10 and 11, so both
        // tables must change together.
        pitchClasses = new boolean[] { false, false, true, true, false, true, true, false, true, false, true, true };

        // Entry i is (i - 1) mod 7, the 1 being the first trailing super argument: index 0 gives
        // 6, index 1 gives 0.
        degreeMap = new int[] { 6, 0, 1, 2, 3, 4, 5};

        // Six entries are 1 and none is -1, so the sum is 6.
        accidentalCounts = new int[] { 1, 1, 1, 1, 1, 1, 0};

        D_Sharp_minor = FieldBinder.toDisplayName(getClass().getSimpleName());

        this.scaleSteps = degreeSemitones;

        this.sharpPitches = pitchClasses;

        this.sharpNumbers = degreeMap;

        this.flatNumbers = accidentalCounts;
    }

}
