/*
 * Builds a grid of keyboard keys, one row per scale of a KeyCollection, each key's pitch taken
 * from that scale's step table, plus a sentinel key whose numbers are all -1. The constructor
 * passes wares to the parent, then builds the grid with an empty NonHarmonicWares group, and
 * loadLabels forwards to that group.
 */
package app.keyboard;

import java.util.ArrayList;

import app.keyboard.wares.NonHarmonicWares;
import app.music.keysig.KeyCollection;
import app.music.keysig.KeyWare;
import app.util.Nested;
import app.ware.Model;
import app.ware.Ware;
import app.ware.WaresCollection;
import jniz.config.Loggable;

/**
 * Holds the keyboard keys for every scale of a key collection.
 */
public class KeyboardCollection extends WaresCollection implements Loggable {
    public KeyCollection scaleSet;

    protected int scaleIndex;
    protected int keyIndex;
    protected int pitch;
    protected int degree;
    protected int step;
    protected KeyWare currentScale;
    protected Model model;
    @Nested
    public NonHarmonicWares nonHarmonicWares;

    public KeyboardWare[][] keys;
    public KeyboardWare nullKey;
    public String[] noteNames = { "C", "D", "E", "F", "G", "A", "B" };

    /**
     * @param wtc  KeyCollection
     * @see  KeyCollection
     */
    public KeyboardCollection(Model model, ArrayList<Ware> wares,
            KeyCollection wtc) {
        super(wares);
        this.model = model;
        buildKeyboard(wtc);
    }

    /**
     * Builds one row of keys per scale, plus an empty key.<p>
     *
     * @see  KeyCollection
     */
    private void buildKeyboard(KeyCollection wtc) {
        scaleSet = wtc;
        nonHarmonicWares = new NonHarmonicWares(model, new ArrayList<Ware>());
        // Rows are indexed by scale, so at most 30 scales fit; rows past the scale count stay
        // null.
        keys = new KeyboardWare[30][75];

        for (scaleIndex = 0; scaleIndex < scaleSet.wares.size(); scaleIndex++) {
            currentScale = (KeyWare) scaleSet.wares.get(scaleIndex);

            // seven scale steps per octave, twelve semitones per octave
            for (keyIndex = 0; keyIndex < keys[scaleIndex].length; keyIndex++) {
                step = keyIndex % 7;
                degree = keyIndex / 7;
                // keyIndex 16 gives step 2 and degree 2; with scaleSteps[2] = 4, pitch = 4 + 24 =
                // 28 and pitch class 4. Degree is passed as the key's octave, and step as its
                // degree.
                pitch = currentScale.scaleSteps[step] + degree * 12;
                keys[scaleIndex][keyIndex] = new KeyboardWare(this, keyIndex,
                        null, null, pitch, degree, step, pitch % 12, keyIndex);
            }
        }

        nullKey = new KeyboardWare(this, -1, null, null, -1, -1, -1, -1, -1);
    }

    public void loadLabels() {
        nonHarmonicWares.loadLabels();
    }
}
