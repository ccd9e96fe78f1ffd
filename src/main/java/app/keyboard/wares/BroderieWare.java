/*
 * Colored ware for the broderie tone, stored as auxiliary at index 1 by NonHarmonicWares; its
 * label "Broderie" is overwritten by the @LanguageField name FieldBinder builds from the class
 * name.
 */
package app.keyboard.wares;

import java.awt.Color;

import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;

public class BroderieWare extends ColoredWare {
    @LanguageField
    private String nht_broderie = FieldBinder.toDisplayName(getClass()
            .getSimpleName());

    public BroderieWare(WaresCollection parent, int index, WareView wareView,
            WarePlayer warePlayer, Color color) {
        super(parent, index, wareView, warePlayer, "Broderie", color);
        label = nht_broderie;
    }
}
