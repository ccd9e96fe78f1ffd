/*
 * Interval ware labelled "AugThird" whose enabled flag is stored as text in the IntervalSettings
 * collection it was built with.
 */
package harmony.third;

import app.interval.IntervalSettings;
import app.interval.IntervalWare;
import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;

public class AugmentedThird extends IntervalWare {

    public AugmentedThird(WaresCollection collection, int wareId, WareView view, WarePlayer warePlayer) {
        super(collection, wareId, view, warePlayer, "AugThird");
    }


    /**
     * A null argument is written as "null" and so later reads back as disabled.
     */
    @Override
    public void setEnabled(Boolean bool) {
        ((IntervalSettings)collection).setAugmented_Third_enabled(String.valueOf(bool));
    }

    @Override
    public Boolean getEnabled() {
        // Boolean.valueOf yields true only for "true" in any case; null gives false.
        return Boolean.valueOf(((IntervalSettings)collection).getAugmented_Third_enabled());
    }

    @LanguageField
    private String augmented_Third = FieldBinder.toDisplayName(getClass().getSimpleName());



}
