/*
 * Interval ware registered as "Tritone" that reads and writes its enabled flag as text through the
 * collection cast to IntervalSettings.
 */
package app.interval.fourth;

import app.interval.IntervalSettings;
import app.interval.IntervalWare;
import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;

public class Tritone extends IntervalWare {

    public Tritone(WaresCollection collection, int wareId, WareView view, WarePlayer warePlayer) {
        super(collection, wareId, view, warePlayer, "Tritone");
    }


    /**
     * Stores "true" or "false"; a null Boolean becomes the text "null".
     */
    @Override
    public void setEnabled(Boolean bool) {
        ((IntervalSettings)collection).setTritone_enabled(String.valueOf(bool));
    }

    @Override
    public Boolean getEnabled() {
        // Boolean.valueOf returns true only for "true" ignoring case, and false for null.
        return Boolean.valueOf(((IntervalSettings)collection).getTritone_enabled());
    }

    @LanguageField
    private String tritone = FieldBinder.toDisplayName(getClass().getSimpleName());



}
