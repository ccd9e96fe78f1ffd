/*
 * Interval ware named "DimSecond" whose enabled flag lives as a string in the shared collection,
 * which must be an IntervalSettings.
 */
package app.interval.second;

import app.interval.IntervalSettings;
import app.interval.IntervalWare;
import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;

public class DiminishedSecond extends IntervalWare {

    public DiminishedSecond(WaresCollection collection, int wareId, WareView view, WarePlayer warePlayer) {
        super(collection, wareId, view, warePlayer, "DimSecond");
    }


    /**
     * Writes "true", "false", or "null" when the argument is null; another collection type throws
     * ClassCastException.
     */
    @Override
    public void setEnabled(Boolean bool) {
        ((IntervalSettings)collection).setDiminished_Second_enabled(String.valueOf(bool));
    }

    @Override
    public Boolean getEnabled() {
        // Only "true" in any letter case reads as true; null gives false.
        return Boolean.valueOf(((IntervalSettings)collection).getDiminished_Second_enabled());
    }

    @LanguageField
    private String diminished_Second = FieldBinder.toDisplayName(getClass().getSimpleName());



}
