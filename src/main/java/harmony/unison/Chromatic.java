/*
 * Interval ware labelled "Chromatic" whose enabled flag is kept as text in the IntervalSettings
 * collection it was given.
 */
package harmony.unison;

import app.interval.IntervalSettings;
import app.interval.IntervalWare;
import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;

public class Chromatic extends IntervalWare {

    public Chromatic(WaresCollection collection, int wareId, WareView view, WarePlayer warePlayer) {
        super(collection, wareId, view, warePlayer, "Chromatic");
    }


    /**
     * Writes "true", "false", or "null" when the argument is null.
     */
    @Override
    public void setEnabled(Boolean bool) {
        ((IntervalSettings)collection).setChromatic_enabled(String.valueOf(bool));
    }

    @Override
    public Boolean getEnabled() {
        // Boolean.valueOf returns false for null or anything but "true", case ignored.
        return Boolean.valueOf(((IntervalSettings)collection).getChromatic_enabled());
    }

    /**
     * Set from the simple name of the runtime class.
     */
    @LanguageField
    private String chromatic = FieldBinder.toDisplayName(getClass().getSimpleName());



}
