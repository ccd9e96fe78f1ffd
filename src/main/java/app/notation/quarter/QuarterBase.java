package app.notation.quarter;

import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import jniz.e.a.notation.note.NoteDuration;

/**
 * Shared base for quarter notes and rests; subclasses choose the name and flags.
 */
public class QuarterBase extends NoteDuration {
  public QuarterBase(WaresCollection collection,
                     WareView view,
                     WarePlayer player,
                     int ordinalPosition,
                     String notationName,
                     boolean isNote,
                     boolean isDotted) {
    // The 16 below is 64 divided by the denominator 4, on WholeBase's 64 scale.
    super(collection,
        view,
        player,
        ordinalPosition,
        notationName,      // name signifies the type of note or rest
        1,
        4,                 // 4th-note denominator
        isNote,            // false means to create rests
        isDotted,          // false means don't create a dotted version
        16,
        "quarter");
  }
}
