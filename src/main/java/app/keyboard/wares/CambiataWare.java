/*
 * Colored ware for the cambiata tone; field initializers run after the super constructor, so the
 * label "Cambiata" is replaced by the initialized @LanguageField display name from FieldBinder.
 */
package app.keyboard.wares;

import java.awt.Color;

import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;

public class CambiataWare extends ColoredWare {
    @LanguageField
    private String nht_cambiata = FieldBinder.toDisplayName(getClass()
            .getSimpleName());

    public CambiataWare(WaresCollection parent, int index, WareView wareView,
            WarePlayer warePlayer, Color color) {
        super(parent, index, wareView, warePlayer, "Cambiata", color);
        label = nht_cambiata;
    }
}
