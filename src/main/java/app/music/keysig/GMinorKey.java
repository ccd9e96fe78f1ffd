/*
 * Builds a key with tonic, accidental and mode indices 4, 3 and 1. It fills its scale tables and
 * publishes them through KeyWare's inherited fields once the super call returns.
 */
package app.music.keysig;

import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WaresCollection;
import app.accidental.Accidental;
import app.harmony.chord.ChordBase;

public class GMinorKey extends KeyWare {

    protected int[]	scaleDegrees;
    protected boolean[] sharpPattern;
    protected int[]	sharpOrder;
    protected int[]	flatOrder;

    @LanguageField
    private String	G_minor;

    public GMinorKey(WaresCollection waresCollection, int idx, String label, String shortLab, int semiTone,
                     int fifths, boolean major, ChordBase[] chords, boolean[] sharpsYaxis, boolean[] flatsYaxis,
                     Accidental wacc7th) {
        super(waresCollection, idx, new KeyView(shortLab), null, label, shortLab, semiTone, fifths, major,
                chords, sharpsYaxis, flatsYaxis, wacc7th, 4, 3, 1);

        // Degrees read 0, 2, 3, 6, 7, 9, 10, and sharpPattern below flags the same seven values.
        scaleDegrees = new int[7];
        scaleDegrees[1] = 2;
        scaleDegrees[2] = 3;
        scaleDegrees[3] = 6;
        scaleDegrees[4] = 7;
        scaleDegrees[5] = 9;
        scaleDegrees[6] = 10;

        sharpPattern = new boolean[12];
        sharpPattern[0] = true;
        sharpPattern[2] = true;
        sharpPattern[3] = true;
        sharpPattern[6] = true;
        sharpPattern[7] = true;
        sharpPattern[9] = true;
        sharpPattern[10] = true;

        sharpOrder = new int[]{3, 4, 5, 6, 0, 1, 2};

        // The two -1 entries, at positions 2 and 6, match the two flags in gMinorFlats. Position 3
        // is 0 even though scaleDegrees holds 6 there.
        flatOrder = new int[]{0, 0, -1, 0, 0, 0, -1};

        G_minor = FieldBinder.toDisplayName(getClass().getSimpleName());

        // Set after super returns, so KeyWare's constructor never sees these tables.
        this.scaleSteps = scaleDegrees;
        this.sharpPitches = sharpPattern;
        this.sharpNumbers = sharpOrder;
        this.flatNumbers = flatOrder;
    }
}
