/*
 * Interval ware whose enabled flag is read and written as text through the shared collection cast
 * to IntervalSettings, and which is registered with the name "AugFifth".
 */
package app.interval.fifth;

import app.interval.IntervalSettings;
import app.interval.IntervalWare;
import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;

public class AugmentedFifth extends IntervalWare {

    public AugmentedFifth(WaresCollection collection, int wareId, WareView view, WarePlayer warePlayer) {
        super(collection, wareId, view, warePlayer, "AugFifth");
    }


    /**
     * Writes "true" or "false", and "null" for a null argument; throws ClassCastException if the
     * collection is not an IntervalSettings.
     */
    @Override
    public void setEnabled(Boolean bool) {
        ((IntervalSettings)collection).setAugmented_Fifth_enabled(String.valueOf(bool));
    }

    @Override
    public Boolean getEnabled() {
        // Only a stored "true", in any letter case, reads as true; null reads as false.
        return Boolean.valueOf(((IntervalSettings)collection).getAugmented_Fifth_enabled());
    }

    @LanguageField
    private String augmented_Fifth = FieldBinder.toDisplayName(getClass().getSimpleName());



}
