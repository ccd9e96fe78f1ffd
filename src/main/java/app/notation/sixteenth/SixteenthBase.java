/*
 * Shared base for the sixteenth note and rest. It fixes the NoteDuration arguments 1, 16 and 4 and
 * the label "16th". Subclasses choose the name, whether it is a note, and whether it is dotted.
 */
package app.notation.sixteenth;

import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import jniz.e.a.notation.note.NoteDuration;

public class SixteenthBase extends NoteDuration {
  public SixteenthBase(WaresCollection collection,
                     WareView view,
                     WarePlayer player,
                     int ordinalPosition,
                     String notationName,
                     boolean isNote,
                     boolean isDotted) {
    // SixteenthNote and SixteenthRest both pass isDotted false, so neither asks for a dotted
    // version.
    super(collection,
        view,
        player,
        ordinalPosition,
        notationName,
        1,
        16,                // 16th-note denominator
        isNote,            // false means to create rests
        isDotted,          // false means don't create a dotted version
        4,
        "16th");
  }
}
