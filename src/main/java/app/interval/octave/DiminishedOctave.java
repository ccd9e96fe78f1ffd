/*
 * Interval ware named "DimOctave" whose enabled flag is read and written as a string through the
 * collection cast to IntervalSettings.
 */
package app.interval.octave;

import app.interval.IntervalSettings;
import app.interval.IntervalWare;
import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;

public class DiminishedOctave extends IntervalWare {

    public DiminishedOctave(WaresCollection collection, int wareId, WareView view, WarePlayer warePlayer) {
        super(collection, wareId, view, warePlayer, "DimOctave");
    }


    /**
     * Stores "true" or "false"; a null argument is written as "null", which later reads back as
     * false.
     */
    @Override
    public void setEnabled(Boolean bool) {
        ((IntervalSettings)collection).setDiminished_Octave_enabled(String.valueOf(bool));
    }

    @Override
    public Boolean getEnabled() {
        // Boolean.valueOf yields true only for "true" ignoring letter case; null yields false.
        return Boolean.valueOf(((IntervalSettings)collection).getDiminished_Octave_enabled());
    }

    @LanguageField
    private String diminished_Octave = FieldBinder.toDisplayName(getClass().getSimpleName());



}
