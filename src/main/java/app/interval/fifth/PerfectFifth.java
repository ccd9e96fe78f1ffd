/*
 * Interval ware named "PerfectFifth" that stores its enabled state as text in the shared
 * collection, viewed as IntervalSettings.
 */
package app.interval.fifth;

import app.interval.IntervalSettings;
import app.interval.IntervalWare;
import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;

public class PerfectFifth extends IntervalWare {

    public PerfectFifth(WaresCollection collection, int wareId, WareView view, WarePlayer warePlayer) {
        super(collection, wareId, view, warePlayer, "PerfectFifth");
    }


    /**
     * Stores "true", "false", or "null" when given a null Boolean.
     */
    @Override
    public void setEnabled(Boolean bool) {
        ((IntervalSettings)collection).setPerfect_Fifth_enabled(String.valueOf(bool));
    }

    @Override
    public Boolean getEnabled() {
        // A stored "null" or any text other than "true" (case ignored) comes back as false.
        return Boolean.valueOf(((IntervalSettings)collection).getPerfect_Fifth_enabled());
    }

    /**
     * Assigned only after the IntervalWare constructor has already registered this object, so it
     * is null during that call.
     */
    @LanguageField
    private String perfect_Fifth = FieldBinder.toDisplayName(getClass().getSimpleName());



}
