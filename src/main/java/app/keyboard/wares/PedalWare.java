/*
 * Colored ware for pedal tones, index 5 in NonHarmonicWares; its label "Pedal" is replaced in the
 * constructor body by the @LanguageField name FieldBinder makes from the class name.
 */
package app.keyboard.wares;

import java.awt.Color;

import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;

public class PedalWare extends ColoredWare {
    @LanguageField private String nht_pedal = FieldBinder.toDisplayName(getClass().getSimpleName());

    public PedalWare(WaresCollection parent, int index, WareView wareView, WarePlayer warePlayer, Color color) {
        super(parent, index, wareView, warePlayer, "Pedal", color);
        label = nht_pedal;
    }
}
