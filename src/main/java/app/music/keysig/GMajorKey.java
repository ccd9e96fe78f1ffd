/*
 * Builds a key whose tonic, accidental and mode indices 4, 3 and 0 go to KeyWare for display
 * names. It then fills its scale and pattern tables and publishes them through the inherited
 * fields.
 */
package app.music.keysig;

import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WaresCollection;
import app.accidental.Accidental;
import app.harmony.chord.ChordBase;

public class GMajorKey extends KeyWare {

    protected int[]	scaleDegrees;
    protected boolean[] sharpPattern;
    protected int[]	sharpOrder;
    protected int[]	flatOrder;

    @LanguageField
    private String	G_Major;

    public GMajorKey(WaresCollection waresCollection, int idx, String label, String shortLab, int semiTone,
                     int fifths, boolean major, ChordBase[] chords, boolean[] sharpsYaxis, boolean[] flatsYaxis,
                     Accidental wacc7th) {
        super(waresCollection, idx, new KeyView(shortLab), null, label, shortLab, semiTone, fifths, major,
                chords, sharpsYaxis, flatsYaxis, wacc7th, 4, 3, 0);

        // Index 0 keeps its default of 0, so the degrees read 0, 2, 4, 6, 7, 9, 11. sharpPattern
        // below flags exactly these seven values.
        scaleDegrees = new int[7];
        scaleDegrees[1] = 2;
        scaleDegrees[2] = 4;
        scaleDegrees[3] = 6;
        scaleDegrees[4] = 7;
        scaleDegrees[5] = 9;
        scaleDegrees[6] = 11;

        sharpPattern = new boolean[12];
        sharpPattern[0] = true;
        sharpPattern[2] = true;
        sharpPattern[4] = true;
        sharpPattern[6] = true;
        sharpPattern[7] = true;
        sharpPattern[9] = true;
        sharpPattern[11] = true;

        sharpOrder = new int[]{3, 4, 5, 6, 0, 1, 2};

        // Subtracting this from scaleDegrees gives 0, 2, 4, 5, 7, 9, 11. Its single 1 matches the
        // one true flag in gMajorSharps.
        flatOrder = new int[]{0, 0, 0, 1, 0, 0, 0};

        G_Major = FieldBinder.toDisplayName(getClass().getSimpleName());

        // Assigned only here: KeyWare's constructor runs before these arrays exist, so the
        // inherited fields stay null until these lines.
        this.scaleSteps = scaleDegrees;
        this.sharpPitches = sharpPattern;
        this.sharpNumbers = sharpOrder;
        this.flatNumbers = flatOrder;
    }
}
