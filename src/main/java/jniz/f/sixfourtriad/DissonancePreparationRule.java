package jniz.f.sixfourtriad;

import app.rules.ErrorTracker;
import app.util.Nested;
import app.util.SettingsField;
import app.ware.Model;
import app.chord.Chord;
import app.chord.ChordNotes;
import app.harmony.chord.DegreeChord;
import error.ScoreItem;

/**
 * A dissonant degree whose note starts on the chord's first tick must be reached by a perfect
 * melodic interval in its voice. Notes starting later in the chord are not tested.
 */
@Nested
public class DissonancePreparationRule extends HarmonyRule {
    
    /**
     * Replaced in the constructor by a settings entry when one exists. Only text equal to "true",
     * ignoring case, enables the rule.
     */
    @SettingsField
    private String dissonance_preparation_enabled="true";

    public DissonancePreparationRule(Model parent, String name) {
        super(parent, name, true);
        if(model.launcher.settings.get(
        "dissonance_preparation_enabled") != null)
            dissonance_preparation_enabled = model.launcher.settings.get(
            "dissonance_preparation_enabled");
    }

    @Override
    public void apply(Chord chord, ChordNotes cL, ErrorTracker rob) {
        // Chords whose ware is a DegreeChord are exempt.
        if (chord.ware instanceof DegreeChord)
            return;

        // for each dissonant chord tone (indices 3 to 6)
        for (int i = 3; i <= 6; i++) {
            // if there is a dissonance to process
            if (chord.getDegrees().get(i).size() > 0) {
                // for each voice that has this dissonance
                for (ScoreItem item : chord.getDegrees().get(i)) {
                    // if the note starts with the chord and its melodic
                    // interval is not perfect
                    if (item.getTickIdx() == chord.firstChord.index
                            && !item.getMelSameVoiceIvs()
                                    .get(0).muted) {
                        rob.addError(
                                this,
                                getRoot().getDissonancePreparationError(), item);
                    }
                }
            }
        }
    }

    /**
     * Same condition as apply, but returns false at the first unprepared dissonance.
     */
    @Override
    public boolean check(Chord chord, ChordNotes cL) {
        if (chord.ware instanceof DegreeChord)
            return true;

        // for each dissonant chord tone (indices 3 to 6)
        for (int i = 3; i <= 6; i++) {
            // if there is a dissonance to process
            if (chord.getDegrees().get(i).size() > 0) {
                // for each voice that has this dissonance
                for (ScoreItem item : chord.getDegrees().get(i)) {
                    // if the note starts with the chord and its melodic
                    // interval is not perfect
                    if (item.getTickIdx() == chord.firstChord.index
                            && !item.getMelSameVoiceIvs()
                                    .get(0).muted)
                        return false;
                }
            }
        }
        return true;
    }
    
    /**
     * "TRUE" reads as true; "yes" or any other text reads as false.
     */
    public boolean getDissonancePreparationEnabled() {
        return Boolean.valueOf(dissonance_preparation_enabled);
    }
    
    /**
     * A null argument is stored as "null", which reads back as false.
     */
    public void setDissonancePreparationEnabled(Boolean enabled) {
        dissonance_preparation_enabled = String.valueOf(enabled);
    }
}
