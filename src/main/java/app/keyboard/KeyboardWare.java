/*
 * Stores the numbers KeyboardCollection computes for one key (pitch, octave, scale step, pitch
 * class and keyboard position) and names the key "Kb" plus its index, such as "Kb16", or "Kb-1"
 * for the sentinel key.
 */
package app.keyboard;

import app.ware.Ware;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;

public class KeyboardWare extends Ware {
    public int degree;
    public int basicSt;
    public int octave;
    public int semitones;

    public KeyboardWare(WaresCollection parent, int index, WareView wareView,
            WarePlayer warePlayer, int semitones, int octave, int degree,
            int basicSt, int kbdRange) {
        super(parent, index, "Kb" + index, wareView, warePlayer);
        this.semitones = semitones;
        this.octave = octave;
        this.degree = degree;
        this.basicSt = basicSt;
        this.kbdRange = kbdRange;
    }

    public int kbdRange;
}
