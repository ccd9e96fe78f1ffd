/*
 * Interval ware labelled "DimThird"; its on/off state goes to and from the IntervalSettings
 * collection as a string.
 */
package harmony.third;

import app.interval.IntervalSettings;
import app.interval.IntervalWare;
import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;

public class DiminishedThird extends IntervalWare {

    public DiminishedThird(WaresCollection collection, int wareId, WareView view, WarePlayer warePlayer) {
        super(collection, wareId, view, warePlayer, "DimThird");
    }


    /**
     * The collection must be an IntervalSettings, or the cast throws ClassCastException.
     */
    @Override
    public void setEnabled(Boolean bool) {
        ((IntervalSettings)collection).setDiminished_Third_enabled(String.valueOf(bool));
    }

    @Override
    public Boolean getEnabled() {
        // Reads false for null or any text other than "true", ignoring case.
        return Boolean.valueOf(((IntervalSettings)collection).getDiminished_Third_enabled());
    }

    @LanguageField
    private String diminished_Third = FieldBinder.toDisplayName(getClass().getSimpleName());



}
