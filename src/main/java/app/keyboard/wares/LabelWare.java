/*
 * Passes a caller-chosen label and color straight through; NonHarmonicWares uses it for the
 * appoggiature group, and the strong and weak appoggiature wares extend it.
 */
package app.keyboard.wares;

import java.awt.Color;

import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;

/**
 * A labelled category of non-harmonic tones.<p>
 */
public class LabelWare extends ColoredWare {
    public LabelWare(WaresCollection parent, int index, WareView wareView,
            WarePlayer warePlayer, String label, Color color) {
        super(parent, index, wareView, warePlayer, label, color);
    }
}
