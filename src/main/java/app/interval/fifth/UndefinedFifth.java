/*
 * Interval ware registered as "UndefFifth" whose enabled flag is read and written as a string
 * through the collection cast to IntervalSettings.
 */
package app.interval.fifth;

import app.interval.IntervalSettings;
import app.interval.IntervalWare;
import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;

public class UndefinedFifth extends IntervalWare {

    public UndefinedFifth(WaresCollection collection, int wareId, WareView view, WarePlayer warePlayer) {
        super(collection, wareId, view, warePlayer, "UndefFifth");
    }


    /**
     * Writes "true" or "false"; a null argument is stored as "null".
     */
    @Override
    public void setEnabled(Boolean bool) {
        ((IntervalSettings)collection).setUndefined_Fifth_enabled(String.valueOf(bool));
    }

    @Override
    public Boolean getEnabled() {
        // Returns true only when the stored text equals "true" ignoring case; null gives false.
        return Boolean.valueOf(((IntervalSettings)collection).getUndefined_Fifth_enabled());
    }

    @LanguageField
    private String undefined_Fifth = FieldBinder.toDisplayName(getClass().getSimpleName());



}
