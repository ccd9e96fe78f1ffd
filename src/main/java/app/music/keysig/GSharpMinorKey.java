/*
 * Builds a key with tonic, accidental and mode indices 4, 4 and 1. It fills its pitch tables and
 * exposes them through KeyWare's public fields at the end of the constructor.
 */
package app.music.keysig;

import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WaresCollection;
import app.accidental.Accidental;
import app.harmony.chord.ChordBase;

public class GSharpMinorKey extends KeyWare {

    /**
     * Like any field initialiser this runs after the super call, so KeyWare sees it only through
     * the scaleSteps assignment below.
     */
    protected int[]	scaleDegrees = {1, 3, 4, 7, 8, 10, 11};
    protected boolean[] sharpPattern;
    protected int[]	sharpOrder;
    protected int[]	flatOrder;

    @LanguageField
    private String	G_Sharp_minor;

    public GSharpMinorKey(WaresCollection waresCollection, int idx, String label, String shortLab,
                          int semiTone, int fifths, boolean major, ChordBase[] chords, boolean[] sharpsYaxis,
                          boolean[] flatsYaxis, Accidental wacc7th) {
        super(waresCollection, idx, new KeyView(shortLab), null, label, shortLab, semiTone, fifths, major,
                chords, sharpsYaxis, flatsYaxis, wacc7th, 4, 4, 1);

        sharpPattern = new boolean[12];
        sharpPattern[1] = true;
        sharpPattern[3] = true;
        sharpPattern[4] = true;
        sharpPattern[7] = true;
        sharpPattern[8] = true;
        sharpPattern[10] = true;
        sharpPattern[11] = true;

        sharpOrder = new int[]{3, 4, 5, 6, 0, 1, 2};

        // The five 1 entries match the five sharps in gSharpMinorSharps. Position 3 holds 1 while
        // scaleDegrees there is 7.
        flatOrder = new int[]{1, 1, 0, 1, 1, 1, 0};

        G_Sharp_minor = FieldBinder.toDisplayName(getClass().getSimpleName());

        this.scaleSteps = scaleDegrees;
        this.sharpPitches = sharpPattern;
        this.sharpNumbers = sharpOrder;
        this.flatNumbers = flatOrder;
    }

}
