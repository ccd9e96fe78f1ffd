/*
 * Holds the data every key shares: labels, fifths count, mode flag, chord array, signature tables
 * and three indices used to build display names from the model. Subclasses fill scaleSteps,
 * sharpPitches, sharpNumbers and flatNumbers after this constructor returns, so those fields are
 * null while it runs.
 */
package app.music.keysig;

import app.ware.Ware;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import app.accidental.Accidental;
import app.harmony.chord.ChordBase;

public class KeyWare extends Ware {

    public String			shortLabel;
    int						semiTone;
    public int				fifths;
    public boolean			major;
    public int[]			scaleSteps;
    public boolean[]		sharpPitches;
    public ChordBase[]		chords;
    public boolean[]		sharpsYaxis;
    public boolean[]		flatsYaxis;
    public int[]			sharpNumbers;
    public Accidental		seventhChord;
    public int[]			flatNumbers;
    public int				tonicIndex;
    public int				seventhIndex;
    public int				modeIndex;

    public KeyWare(WaresCollection waresCollection, int idx, WareView wareView, WarePlayer warePlayer, String label,
                   String shortLab, int semiTone, int fifths, boolean major, ChordBase[] chords, boolean[] sharpsYaxis,
                   boolean[] flatsYaxis, Accidental wacc7th, int tonIdx, int waccIdx, int modeIdx) {
        super(waresCollection, idx, label, wareView, warePlayer);

        this.shortLabel = shortLab;
        this.semiTone = semiTone;
        this.fifths = fifths;
        this.major = major;
        this.chords = chords;
        this.sharpsYaxis = sharpsYaxis;
        this.flatsYaxis = flatsYaxis;
        this.seventhChord = wacc7th;
        this.tonicIndex = tonIdx;
        this.seventhIndex = waccIdx;
        this.modeIndex = modeIdx;
    }

    /**
     * Counts true flags. With KeyCollection's front-filled tables this gives fifths for sharp
     * keys, for example 5 for G sharp minor, and 0 for flat keys.
     */
    public int countSharps() {
        int number = 0;
        for(int i = 0; i < sharpsYaxis.length; i++) {
            if(sharpsYaxis[i]) {
                number++;
            }
        }
        return number;
    }

    /**
     * Gives the negated fifths for flat keys, for example 6 for G flat major at -6, and 0 for
     * sharp keys.
     */
    public int countFlats() {
        int number = 0;
        for(int i = 0; i < flatsYaxis.length; i++) {
            if(flatsYaxis[i]) {
                number++;
            }
        }
        return number;
    }

    // Tone name, accidental and full mode name, separated by a space before the mode
    public String getLabel() {
        // Casts collection to KeyCollection to reach the model, so a key held by another
        // collection type throws ClassCastException. For GMajorKey, indices 4, 3 and 0 select tone
        // label 4, the caption of accidental ware 3, a space, then mode 0.
        return ((KeyCollection) collection).model.chords.toneLabels()[this.tonicIndex]
                + ((KeyCollection) collection).model.summaries.accidentals.wares.get(this.seventhIndex).caption
                + " " + ((KeyCollection) collection).model.tonalities.getModes()[this.modeIndex];
    }

    // Tone name, accidental and the first letter of the mode name
    public String getShortName() {
        // substring(0, 1) keeps only the first character and throws on an empty mode name.
        return ((KeyCollection) collection).model.chords.toneLabels()[this.tonicIndex]
                + ((KeyCollection) collection).model.summaries.accidentals.wares.get(this.seventhIndex).caption
                + ((KeyCollection) collection).model.tonalities.getModes()[this.modeIndex].substring(0, 1);
    }
}
