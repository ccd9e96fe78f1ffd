/*
 * Shared base for the thirty-second note and rest. It fixes the NoteDuration arguments 1, 32 and 2
 * and the label "32nd". Subclasses supply the name, whether it is a note, and whether it is
 * dotted.
 */
package app.notation.thirtysecond;

import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import jniz.e.a.notation.note.NoteDuration;

public class ThirtySecondBase extends NoteDuration {
  public ThirtySecondBase(WaresCollection collection,
                     WareView view,
                     WarePlayer player,
                     int ordinalPosition,
                     String notationName,
                     boolean isNote,
                     boolean isDotted) {
    // ThirtySecondNote and ThirtySecondRest both pass isDotted false, so neither asks for a dotted
    // version.
    super(collection,
        view,
        player,
        ordinalPosition,
        notationName,
        1,
        32,                // 32nd-note denominator
        isNote,            // false means to create rests
        isDotted,          // false means don't create a dotted version
        2,
        "32nd");
  }
}
