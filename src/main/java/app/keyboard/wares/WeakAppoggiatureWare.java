/*
 * Label ware for weak appoggiatures at index 7, with its own color setting; after super() the
 * label "weak appoggiature" becomes the @LanguageField display name FieldBinder builds from the
 * class name.
 */
package app.keyboard.wares;

import java.awt.Color;

import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;

public class WeakAppoggiatureWare extends LabelWare {
    @LanguageField
    private String nht_weak_appoggiature = FieldBinder
            .toDisplayName(getClass().getSimpleName());

    public WeakAppoggiatureWare(WaresCollection parent, int index,
            WareView wareView, WarePlayer warePlayer, Color color) {
        super(parent, index, wareView, warePlayer, "weak appoggiature", color);
        label = nht_weak_appoggiature;
    }
}
