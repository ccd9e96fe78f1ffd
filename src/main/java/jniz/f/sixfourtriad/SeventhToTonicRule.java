package jniz.f.sixfourtriad;

import app.rules.ErrorTracker;
import app.util.Nested;
import app.util.SettingsField;
import app.ware.Model;
import app.chord.Chord;
import app.chord.ChordNotes;
import app.music.keysig.KeyWare;
import error.ScoreItem;

/**
 * If the next chord holds the tonic (sharpNumbers value 0), a seventh (value 6) whose voice
 * changes note must reach the tonic; otherwise an error is reported.
 */
@Nested
public class SeventhToTonicRule extends HarmonyRule {
    
    /**
     * Scratch values, overwritten on every apply and check call.
     */
    protected KeyWare keySignature;
    
    protected int pitchClass;
    
    protected Chord nextChord;
    
    protected boolean bassResolved;

    @SettingsField
    private String seventh_totonic_enabled="true";

    public SeventhToTonicRule(Model parent, String name) {
        super(parent, name, true);
        if(model.launcher.settings.get(
        "seventh_totonic_enabled") != null)
            seventh_totonic_enabled = model.launcher.settings.get(
            "seventh_totonic_enabled");
    }

    @Override
    public void apply(Chord chord, ChordNotes cL, ErrorTracker rob) {
        // The key comes from model.tonalities at chord.index, and the cast needs a KeyWare there.
        keySignature = (KeyWare) model.tonalities
                .get(chord.index).ware;
        // Needs a following chord. applyToChord attaches this rule only when one exists.
        nextChord = model.chords.get(chord.lastChord.index + 1);

        // check whether the next chord contains the tonic
        bassResolved = false;
        // Degree -1 is skipped before it could index sharpNumbers.
        for (ScoreItem item : nextChord.getNotes()) {
            pitchClass = item.getKbNote().degree;
            if (pitchClass != -1
                    && keySignature.sharpNumbers[pitchClass] == 0) {
                bassResolved = true;
                break;
            }
        }
        // Without a tonic in the next chord there is nothing to check.
        if (!bassResolved)
            return;

        // check for seventh note
        for (ScoreItem item : model.ticks.getTick(chord.index)
                .getNotes()) {
            pitchClass = item.getKbNote().degree;
            // Needs nextSameVoiceItem to be present. The note at the same voice index in the next
            // chord must be sounding and must be a different note object.
            if (pitchClass != -1
                    && keySignature.sharpNumbers[pitchClass] == 6
					// if the next note of the voice has a degree
					&& item.nextSameVoiceItem.getKbNote().degree != -1
                    // and it is not the tonic
					&& keySignature.sharpNumbers[item.nextSameVoiceItem
                    .getKbNote().degree] != 0
                    && nextChord.getItems().get(item.getVoiceIdx())
                            .getNote().isNote
                    && item.getKbNote() != nextChord
                            .getItems().get(item.getVoiceIdx())
                            .getKbNote()) {
                pitchClass = nextChord.getItems()
                        .get(item.getVoiceIdx()).getKbNote().degree;
                // A seventh that reaches the tonic in the next chord is skipped, and later notes
                // are still examined.
                if (keySignature.sharpNumbers[pitchClass] == 0)
                    continue;
                // Several sevenths in one chord can each report their own error.
                rob.addError(this, getRoot().getSeventhTotonicError(), item);
            }
        }
    }

    @Override
    public boolean check(Chord chord, ChordNotes cL) {
        keySignature = (KeyWare) model.tonalities
                .get(chord.index).ware;
        nextChord = model.chords.get(chord.lastChord.index + 1);

        // check whether the next chord contains the tonic
        bassResolved = false;
        for (ScoreItem item : nextChord.getNotes()) {
            pitchClass = item.getKbNote().degree;
            if (pitchClass != -1
                    && keySignature.sharpNumbers[pitchClass] == 0) {
                bassResolved = true;
                break;
            }
        }
        if (!bassResolved)
            return true;

        // check for seventh note
        for (ScoreItem item : model.ticks.getTick(chord.index)
                .getNotes()) {
            pitchClass = item.getKbNote().degree;
            if (pitchClass != -1
                    && keySignature.sharpNumbers[pitchClass] == 6
					// if the next note of the voice has a degree
					&& item.nextSameVoiceItem.getKbNote().degree != -1
                    // and it is not the tonic
					&& keySignature.sharpNumbers[item.nextSameVoiceItem
                    .getKbNote().degree] != 0
                    && nextChord.getItems().get(item.getVoiceIdx())
                            .getNote().isNote
                    && item.getKbNote() != nextChord
                            .getItems().get(item.getVoiceIdx())
                            .getKbNote()) {
                pitchClass = nextChord.getItems()
                        .get(item.getVoiceIdx()).getKbNote().degree;
                if (keySignature.sharpNumbers[pitchClass] != 0)
                    return false;
            }
        }
        return true;
    }
    
    /**
     * Only "true", ignoring case, reads as enabled.
     */
    public boolean getSeventhToTonicEnabled() {
        return Boolean.valueOf(seventh_totonic_enabled);
    }
    
    /**
     * A null argument is stored as "null", which reads back as false.
     */
    public void setSeventhToTonicEnabled(Boolean enabled) {
        seventh_totonic_enabled = String.valueOf(enabled);
    }
}
