/*
 * Interval ware registered as "DimFifth" whose enabled flag is kept as a string in the shared
 * collection, which must be an IntervalSettings for either accessor to work.
 */
package app.interval.fifth;

import app.interval.IntervalSettings;
import app.interval.IntervalWare;
import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;

public class DiminishedFifth extends IntervalWare {

    public DiminishedFifth(WaresCollection collection, int wareId, WareView view, WarePlayer warePlayer) {
        super(collection, wareId, view, warePlayer, "DimFifth");
    }


    /**
     * String.valueOf turns the flag into "true" or "false", and a null Boolean into "null".
     */
    @Override
    public void setEnabled(Boolean bool) {
        ((IntervalSettings)collection).setDiminished_Fifth_enabled(String.valueOf(bool));
    }

    @Override
    public Boolean getEnabled() {
        // Boolean.valueOf yields true only for "true" ignoring case; any other text, or null,
        // yields false.
        return Boolean.valueOf(((IntervalSettings)collection).getDiminished_Fifth_enabled());
    }

    @LanguageField
    private String diminished_Fifth = FieldBinder.toDisplayName(getClass().getSimpleName());



}
