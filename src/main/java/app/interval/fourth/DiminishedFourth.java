/*
 * Interval ware named "DimFourth" that keeps its enabled flag as text in the shared collection,
 * which both accessors cast to IntervalSettings.
 */
package app.interval.fourth;

import app.interval.IntervalSettings;
import app.interval.IntervalWare;
import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;

public class DiminishedFourth extends IntervalWare {

    public DiminishedFourth(WaresCollection collection, int wareId, WareView view, WarePlayer warePlayer) {
        super(collection, wareId, view, warePlayer, "DimFourth");
    }


    /**
     * Stores "true" or "false", or "null" for a null Boolean; a collection of another type throws
     * ClassCastException.
     */
    @Override
    public void setEnabled(Boolean bool) {
        ((IntervalSettings)collection).setDiminished_Fourth_enabled(String.valueOf(bool));
    }

    @Override
    public Boolean getEnabled() {
        // Anything but "true" in any case, including null, reads as false.
        return Boolean.valueOf(((IntervalSettings)collection).getDiminished_Fourth_enabled());
    }

    @LanguageField
    private String diminished_Fourth = FieldBinder.toDisplayName(getClass().getSimpleName());



}
