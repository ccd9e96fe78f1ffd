/*
 * Label ware for strong appoggiatures, built from the strong appoggiature color at index 6; the
 * label "strong appoggiature" is replaced by the @LanguageField display name FieldBinder derives
 * from the class name.
 */
package app.keyboard.wares;

import java.awt.Color;

import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;

public class StrongAppoggiatureWare extends LabelWare {
    @LanguageField
    private String nht_strong_appoggiature = FieldBinder
            .toDisplayName(getClass().getSimpleName());

    public StrongAppoggiatureWare(WaresCollection parent, int index,
            WareView wareView, WarePlayer warePlayer, Color color) {
        super(parent, index, wareView, warePlayer, "strong appoggiature",
                color);
        label = nht_strong_appoggiature;
    }
}
