/*
 * Builds one key by passing tonic, accidental and mode indices 4, 1 and 0 to KeyWare. It then
 * fills its own pitch tables and copies those array references into the inherited public fields
 * that KeyWare code reads.
 */
package app.music.keysig;

import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WaresCollection;
import app.accidental.Accidental;
import app.harmony.chord.ChordBase;

public class GFlatMajorKey extends KeyWare {

    /**
     * Seven pitch classes. The value -1 appears here where sharpPattern uses index 11, since a
     * twelve-slot array cannot take a negative index.
     */
    protected int[]	scaleDegrees = {-1, 1, 3, 5, 6, 8, 10};
    protected boolean[] sharpPattern;
    protected int[]	sharpOrder;
    protected int[]	flatOrder;

    @LanguageField
    private String	G_Flat_Major;

    public GFlatMajorKey(WaresCollection waresCollection, int idx, String label, String shortLab,
                         int semiTone, int fifths, boolean major, ChordBase[] chords, boolean[] sharpsYaxis,
                         boolean[] flatsYaxis, Accidental wacc7th) {
        super(waresCollection, idx, new KeyView(shortLab), null, label, shortLab, semiTone, fifths, major,
                chords, sharpsYaxis, flatsYaxis, wacc7th, 4, 1, 0);

        sharpPattern = new boolean[12];
        sharpPattern[1] = true;
        sharpPattern[3] = true;
        sharpPattern[5] = true;
        sharpPattern[6] = true;
        sharpPattern[8] = true;
        sharpPattern[10] = true;
        sharpPattern[11] = true;

        sharpOrder = new int[]{3, 4, 5, 6, 0, 1, 2};

        // Six -1 entries and one 0, matching the six true flags in the gFlatMajorFlats table that
        // KeyCollection passes in.
        flatOrder = new int[]{-1, -1, -1, 0, -1, -1, -1};

        G_Flat_Major = FieldBinder.toDisplayName(getClass().getSimpleName());

        // Assigned last because KeyWare's constructor has already run.
        this.scaleSteps = scaleDegrees;
        this.sharpPitches = sharpPattern;
        this.sharpNumbers = sharpOrder;
        this.flatNumbers = flatOrder;
    }
}
