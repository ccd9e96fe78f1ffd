package jniz.f.sixfourtriad;

import app.rules.ErrorTracker;
import app.util.Nested;
import app.ware.Model;
import app.chord.Chord;
import app.chord.ChordNotes;
import error.ScoreItem;

/**
 * Never reports an error. It only records on the chord whether one of its degrees sounds in the
 * chord before it.
 */
@Nested
public class CommonNotesRule extends HarmonyRule
{

    public CommonNotesRule(Model parent, String name) {
        super(parent, name, true);
    }

    @Override
    public void apply(Chord chord, ChordNotes cL, ErrorTracker rob) {
        // Reset first, so a chord that lost its common note does not keep an old true.
        chord.setCommonNote(false);
        // a chord that is not the first one has a common note when one of
        // its degrees is present in the previous chord
        if (chord.firstChord.index != 0 && chord.ware != null)
            if (model.chords.get(chord.firstChord.index - 1).ware != null) {
                // A degree of -1 is skipped. Any other degree indexes the previous chord's
                // missing-degree flags.
                for (ScoreItem item : chord.getNotes())
                    // if the note has a degree that the previous chord
                    // does not miss
                    if (item.getKbNote().degree != -1
                            && !model.chords
                                    .get(chord.firstChord.index - 1)
                                    .getMissingDegrees()
                                    .get(item.getKbNote().degree)) {
                        chord.setCommonNote(true);
                        break;
                    }
            }
    }

    /**
     * Always returns true. The early return only ends the search once a common note is found.
     */
    @Override
    public boolean check(Chord chord, ChordNotes cL) {
        chord.setCommonNote(false);
        // a chord that is not the first one has a common note when one of
        // its degrees is present in the previous chord
        if (chord.firstChord.index > 0 && chord.ware != null)
            if (model.chords.get(chord.firstChord.index - 1).ware != null) {
                for (ScoreItem item : chord.getNotes())
                    // if the note has a degree that the previous chord
                    // does not miss
                    if (item.getKbNote().degree != -1
                            && !model.chords
                                    .get(chord.firstChord.index - 1)
                                    .getMissingDegrees()
                                    .get(item.getKbNote().degree)) {
                        chord.setCommonNote(true);
                        return true;
                    }
            }
        return true;
    }
}
