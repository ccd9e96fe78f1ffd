/*
 * Interval ware labelled "MajorSixth" that saves and loads its enabled flag as text in the
 * IntervalSettings collection.
 */
package harmony.sixth;

import app.interval.IntervalSettings;
import app.interval.IntervalWare;
import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;

public class MajorSixth extends IntervalWare {

    public MajorSixth(WaresCollection collection, int wareId, WareView view, WarePlayer warePlayer) {
        super(collection, wareId, view, warePlayer, "MajorSixth");
    }


    /**
     * String.valueOf gives "true", "false", or "null" for a null argument.
     */
    @Override
    public void setEnabled(Boolean bool) {
        ((IntervalSettings)collection).setMajor_Sixth_enabled(String.valueOf(bool));
    }

    @Override
    public Boolean getEnabled() {
        // A stored "null" or null setting reads as false, since only "true" (any case) maps to
        // true.
        return Boolean.valueOf(((IntervalSettings)collection).getMajor_Sixth_enabled());
    }

    @LanguageField
    private String major_Sixth = FieldBinder.toDisplayName(getClass().getSimpleName());



}
