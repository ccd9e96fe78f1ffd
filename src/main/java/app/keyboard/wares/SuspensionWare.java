/*
 * Colored ware for suspensions, the last ware added to NonHarmonicWares, at index 8; the label
 * "Suspension" gives way to the @LanguageField name derived from the class name.
 */
package app.keyboard.wares;

import java.awt.Color;

import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;

public class SuspensionWare extends ColoredWare {
    @LanguageField
    private String nht_suspension = FieldBinder.toDisplayName(getClass()
            .getSimpleName());

    public SuspensionWare(WaresCollection parent, int index, WareView wareView,
            WarePlayer warePlayer, Color color) {
        super(parent, index, wareView, warePlayer, "Suspension", color);
        label = nht_suspension;
    }
}
