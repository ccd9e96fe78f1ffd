/*
 * Colored ware for anticipation tones: super() sets the label "Anticipation", then the constructor
 * body replaces it with the @LanguageField name FieldBinder derives from the class name, already
 * initialized by then.
 */
package app.keyboard.wares;

import java.awt.Color;

import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;

public class AnticipationWare extends ColoredWare {
    @LanguageField
    private String nht_anticipation = FieldBinder.toDisplayName(getClass()
            .getSimpleName());

    public AnticipationWare(WaresCollection parent, int index,
            WareView wareView, WarePlayer warePlayer, Color color) {
        super(parent, index, wareView, warePlayer, "Anticipation", color);
        label = nht_anticipation;
    }
}
