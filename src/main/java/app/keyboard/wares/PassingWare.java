/*
 * Colored ware for passing tones; "Passing" goes to the superclass, then the label becomes the
 * FieldBinder display name of the class, a @LanguageField named like the key
 * NonHarmonicWares.loadLabels uses.
 */
package app.keyboard.wares;

import java.awt.Color;

import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;

public class PassingWare extends ColoredWare {
    @LanguageField private String nht_passing = FieldBinder.toDisplayName(getClass().getSimpleName());

    public PassingWare(WaresCollection parent, int index,WareView wareView, WarePlayer warePlayer, Color color) {
        super(parent, index, wareView, warePlayer, "Passing", color);
        label = nht_passing;
    }
}
