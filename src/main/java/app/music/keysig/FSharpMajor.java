package app.music.keysig;

import app.accidental.Accidental;
import app.harmony.chord.ChordBase;
import app.ware.WaresCollection;
import app.util.FieldBinder;
import app.util.LanguageField;

/**
* The <code>FSharpMajor</code> class represents the <em>F sharp major</em> key signature.
* <p>
* The <code>FSharpMajor</code> class extends {@link KeyWare} class.
*/
public class FSharpMajor extends app.music.keysig.KeyWare {

    /**
    * Represents the degree steps.
    */
    protected int[] degreeSemitones = new int[] { 1, 3, 5, 6, 8, 10, 11};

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
    private String F_Sharp_Major;

    /**
     * Constructs the <code>FSharpMajor</code>.
     */
    public FSharpMajor(WaresCollection waresCollection, int idx, String label, String shortLab, int semiTone, int fifths,
                       boolean major, ChordBase[] chords, boolean[] sharpsYaxis,
                       boolean[] flatsYaxis, Accidental wacc7th) {
        super(waresCollection, idx, new KeyView(shortLab), null, label, shortLab, semiTone, fifths, major, chords,
                sharpsYaxis, flatsYaxis, wacc7th, 3, 4, 0);
        
        // True exactly at 1, 3, 5, 6, 8, 10 and 11; these must stay equal to the values of
        // degreeSemitones.
        pitchClasses = new boolean[] { false, true, false, true, false, true, true, false, true, false, true, true };

        degreeMap = new int[] { 4, 5, 6, 0, 1, 2, 3};

        // Six 1s and no -1 give a sum of 6, the same counts as DSharpMinor.
        accidentalCounts = new int[] { 1, 1, 1, 1, 1, 1, 0};

        F_Sharp_Major = FieldBinder.toDisplayName(getClass().getSimpleName());

        // The four assignments share arrays rather than copy them; replacing a subclass field
        // later would not update the inherited one.
        this.scaleSteps = degreeSemitones;

        this.sharpPitches = pitchClasses;

        this.sharpNumbers = degreeMap;

        this.flatNumbers = accidentalCounts;
    }

}
