/*
 * Flags two voices that start the same dissonant degree together in one chord. Both apply and
 * check walk degree lists 3 to 6 of chord.getDegrees() and compare every pair of items in a list.
 * A pair counts when the voice indices differ, each item is its own startItem, both share a tick
 * index and neither voice reference is fixed. apply reports each such pair to the ErrorTracker
 * with the root's doubling message, while check returns false at the first one. Chords whose ware
 * is a DegreeChord are skipped by both, and the enabled flag is held as a string read from
 * launcher settings at construction.
 */
package jniz.f.sixfourtriad;

import app.rules.ErrorTracker;
import app.util.Nested;
import app.util.SettingsField;
import app.ware.Model;
import app.chord.Chord;
import app.chord.ChordNotes;
import app.harmony.chord.DegreeChord;

@Nested
public class DissonanceDoublingRule extends HarmonyRule {
    
    /**
     * Kept as text so it can take the settings value as it is; the getter turns it into a boolean,
     * and any text other than "true" (ignoring case) reads as false.
     */
    @SettingsField
    private String dissonance_doubling_enabled="true";

    /**
     * The default "true" is replaced only when the launcher settings hold a value under the same
     * key, so a missing key leaves the flag as "true".
     */
    public DissonanceDoublingRule(Model parent, String name) {
        super(parent, name, true);
        if(model.launcher.settings.get(
        "dissonance_doubling_enabled") != null)
            dissonance_doubling_enabled = model.launcher.settings.get(
            "dissonance_doubling_enabled");
    }

    /**
     * The inner loop starts k at j + 1, so each pair is visited once: a list of three items yields
     * pairs (0,1), (0,2) and (1,2), so up to three errors. Because ErrorTracker.addError matches
     * rule, message and item indices in order, applying again to unchanged notes adds no
     * duplicates.
     */
    @Override
    public void apply(Chord chord, ChordNotes cL, ErrorTracker rob) {
        // A DegreeChord ware ends the method here without reporting anything.
        if (chord.ware instanceof DegreeChord)
            return;

        // for each dissonant chord tone (indices 3 to 6)
        for (int i = 3; i <= 6; i++) {
            // if more than 1 voice have it
            if (chord.getDegrees().get(i).size() > 1) {
                // for specific dissonance check each pair of voices
                for (int j = 0; j < chord.getDegrees().get(i).size(); j++)
                    for (int k = j + 1; k < chord.getDegrees().get(i).size(); k++) {
                        // if two different voices start this dissonance on
                        // the same tick
                        if (chord.getDegrees().get(i)
                                .get(j).getVoiceIdx() != chord.getDegrees()
                                .get(i).get(k).getVoiceIdx()
                                && chord.getDegrees().get(i)
                                        .get(j) == chord
                                        .getDegrees()
                                        .get(i)
                                        .get(j).startItem
                                && chord.getDegrees().get(i)
                                        .get(k) == chord
                                        .getDegrees()
                                        .get(i)
                                        .get(k).startItem
                                && chord.getDegrees().get(i)
                                        .get(j).getTickIdx() == chord
                                        .getDegrees()
                                        .get(i)
                                        .get(k).getTickIdx()
                                && !chord
                                        .getDegrees()
                                        .get(i)
                                        .get(j)
                                        .getVoiceRef().isFixed
                                && !chord
                                        .getDegrees()
                                        .get(i)
                                        .get(k)
                                        .getVoiceRef().isFixed)
                            rob.addError(
                                    this,
                                    getRoot().getDissonancesDoublingError(),
                                    chord.getDegrees().get(i).get(j),
                                    chord.getDegrees().get(i).get(k));
                    }
            }
        }
    }

    /**
     * Uses the same pair test as apply but returns false at the first matching pair instead of
     * reporting it.
     */
    @Override
    public boolean check(Chord chord, ChordNotes cL) {
        if (chord.ware instanceof DegreeChord)
            return true;

        // for each dissonant chord tone (indices 3 to 6)
        for (int i = 3; i <= 6; i++) {
            // if more than 1 voice have it
            if (chord.getDegrees().get(i).size() > 1) {
                // for specific dissonance check each pair of voices
                for (int j = 0; j < chord.getDegrees().get(i).size(); j++)
                    for (int k = j + 1; k < chord.getDegrees().get(i).size(); k++) {
                        // if two different voices start this dissonance on
                        // the same tick
                        if (chord.getDegrees().get(i)
                                .get(j).getVoiceIdx() != chord.getDegrees()
                                .get(i).get(k).getVoiceIdx()
                                && chord.getDegrees().get(i)
                                        .get(j) == chord
                                        .getDegrees()
                                        .get(i)
                                        .get(j).startItem
                                && chord.getDegrees().get(i)
                                        .get(k) == chord
                                        .getDegrees()
                                        .get(i)
                                        .get(k).startItem
                                && chord.getDegrees().get(i)
                                        .get(j).getTickIdx() == chord
                                        .getDegrees()
                                        .get(i)
                                        .get(k).getTickIdx()
                                && !chord
                                        .getDegrees()
                                        .get(i)
                                        .get(j)
                                        .getVoiceRef().isFixed
                                && !chord
                                        .getDegrees()
                                        .get(i)
                                        .get(k)
                                        .getVoiceRef().isFixed)
                            return false;
                    }
            }
        }
        // Reached when no list for degrees 3 to 6 holds a qualifying pair, including when each
        // holds at most one item.
        return true;
    }
    
    /**
     * Boolean.valueOf on the stored text, so "TRUE" gives true and "yes" gives false.
     */
    public boolean getDissonanceDoublingEnabled() {
        return Boolean.valueOf(dissonance_doubling_enabled);
    }
    
    /**
     * Stores "true" or "false"; a null argument is stored as the text "null", which the getter
     * then reads as false.
     */
    public void setDissonanceDoublingEnabled(Boolean enabled) {
        dissonance_doubling_enabled = String.valueOf(enabled);
    }
}
