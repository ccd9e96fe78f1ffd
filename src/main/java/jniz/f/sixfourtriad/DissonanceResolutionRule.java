package jniz.f.sixfourtriad;

import app.rules.ErrorTracker;
import app.util.Nested;
import app.util.SettingsField;
import app.ware.Model;
import app.chord.Chord;
import app.chord.ChordNotes;
import app.music.intervals.IntervalInstance;
import app.music.intervals.UnisonInterval;
import app.interval.octave.PerfectOctave;
import error.ScoreItem;
import game.Tick;

/**
 * Each dissonant degree is compared with the same voice in the chord at lastChord.index + 1. The
 * voice must keep the note or move by step, and must not form the octaves rejected by
 * isResolutionAllowed.
 */
@Nested
public class DissonanceResolutionRule extends HarmonyRule {
    
    /**
     * Scratch values, overwritten on every apply and check call. previousChord holds the chord
     * that follows this one.
     */
    protected Chord previousChord;
    
    protected ScoreItem matchedItem;
    
    protected int distance;
    
    protected boolean oblique;

    @SettingsField
    private String dissonance_resolution_enabled="true";

    public DissonanceResolutionRule(Model parent, String name) {
        super(parent, name, true);
        if(model.launcher.settings.get(
        "dissonance_resolution_enabled") != null)
            dissonance_resolution_enabled = model.launcher.settings.get(
            "dissonance_resolution_enabled");
    }

    @Override
    public void apply(Chord chord, ChordNotes cL, ErrorTracker rob) {
        // Needs a following chord. applyToChord attaches this rule only when one exists.
        previousChord = model.chords.get(chord.lastChord.index + 1);

        // for each dissonant chord tone (indices 3 to 6)
        for (int i = 3; i <= 6; i++)
            // for each voice that has this dissonance
            for (ScoreItem item : chord.getDegrees().get(i)) {
                // Pairs notes by voice index, so the next chord's items must be indexed by voice.
                matchedItem = previousChord.getItems()
                        .get(item.getVoiceIdx());

                // only sounding notes are checked
                if (!matchedItem.getNote().isNote)
                    continue;

                // Worked example: a position of 12 here and 11 in the next chord gives 1 and
                // passes. A distance of 2 passes only if the pitch difference is also 2.
                distance = item.getKbNote().kbdRange
                        - matchedItem.getKbNote().kbdRange;

                // The same note object in both chords means the voice holds the note.
                oblique = item.getKbNote() == matchedItem.getKbNote();

                // if the voice keeps the same note
                if (oblique) {
                    // no octave may be formed with the kept note
                    if (!isResolutionAllowed(chord.getKey(), matchedItem, oblique)) {
                        // A held note forming an octave is reported with the doubling error
                        // message, not the resolution message.
                        rob.addError(
                                this,
                                getRoot()
                                        .getDissonancesDoublingError(), item);
                    }
                } else {
                    // if no step movement then no resolution
                    if (distance != 1
                            && distance != item.getKbNote().semitones
                                    - matchedItem.getKbNote().semitones) {
                        rob.addError(
                                this,
                                getRoot().getDissonancesResolutionError(), item);
                        // Skips the octave test, so a voice that does not step gets a single
                        // error.
                        continue;
                    }

                    // no octave may be reached by both voices moving the
                    // same way
                    if (!isResolutionAllowed(chord.getKey(), matchedItem, oblique)) {
                        rob.addError(
                                this,
                                getRoot()
                                        .getDissonancesDoublingError(), item);
                    }
                }
            }
    }

    /**
     * Same tests as apply, returning false at the first violation.
     */
    @Override
    public boolean check(Chord chord, ChordNotes cL) {
        previousChord = model.chords.get(chord.lastChord.index + 1);

        // for each dissonant chord tone (indices 3 to 6)
        for (int i = 3; i <= 6; i++)
            // for each voice that has this dissonance
            for (ScoreItem item : chord.getDegrees().get(i)) {
                matchedItem = previousChord.getItems()
                        .get(item.getVoiceIdx());

                // only sounding notes are checked
                if (!matchedItem.getNote().isNote)
                    continue;

                distance = item.getKbNote().kbdRange
                        - matchedItem.getKbNote().kbdRange;

                oblique = item.getKbNote() == matchedItem.getKbNote();

                // if the voice keeps the same note
                if (item.getKbNote() == matchedItem.getKbNote()) {
                    // no octave may be formed with the kept note
                    if (!isResolutionAllowed(chord.getKey(), matchedItem, oblique))
                        return false;
                } else {
                    // if no step movement then no resolution
                    if (distance != 1
                            && distance != item.getKbNote().semitones
                                    - matchedItem.getKbNote().semitones)
                        return false;

                    // no octave may be reached by both voices moving the
                    // same way
                    if (!isResolutionAllowed(chord.getKey(), matchedItem, oblique))
                        return false;
                }
            }
        return true;
    }

	// false when the resolved note forms an octave reached by both voices
	// moving the same way, or any octave when the note is kept
	protected boolean isResolutionAllowed(
			Tick prevTick, ScoreItem resolvedItem, boolean oblique) {
        // Looks at the harmonic intervals of the next chord's note. Each side's first melodic
        // interval is cast to UnisonInterval, so both items must have one. When oblique is true,
        // any octave fails.
        for (IntervalInstance iv : resolvedItem.getHarmIvs()) {
            if (iv.ware instanceof PerfectOctave
                    && (((UnisonInterval) iv.getStartNote()
                            .getMelSameVoiceIvs().get(0)).ascending
                    && ((UnisonInterval) iv.getEndNote()
                            .getMelSameVoiceIvs().get(0)).ascending
                    || ((UnisonInterval) iv.getStartNote().getMelSameVoiceIvs()
                            .get(0)).descending
                    && ((UnisonInterval) iv.getEndNote()
                            .getMelSameVoiceIvs().get(0)).descending
                            || oblique))
                return false;
        }
        return true;
    }
    
    /**
     * Only "true", ignoring case, reads as enabled.
     */
    public boolean getDissonanceResolutionEnabled() {
        return Boolean.valueOf(dissonance_resolution_enabled);
    }
    
    /**
     * A null argument is stored as "null", which reads back as false.
     */
    public void setDissonanceResolutionEnabled(Boolean enabled) {
        dissonance_resolution_enabled = String.valueOf(enabled);
    }
}
