/*
 * Colored ware for the echappee tone, index 3 in NonHarmonicWares; the constructor swaps the
 * passed label "Echappee" for the @LanguageField display name built from the class name.
 */
package app.keyboard.wares;

import java.awt.Color;

import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;

public class EchappeeWare extends ColoredWare {
    @LanguageField
    private String nht_echappee = FieldBinder.toDisplayName(getClass()
            .getSimpleName());

    public EchappeeWare(WaresCollection parent, int index, WareView wareView,
            WarePlayer warePlayer, Color color) {
        super(parent, index, wareView, warePlayer, "Echappee", color);
        label = nht_echappee;
    }
}
