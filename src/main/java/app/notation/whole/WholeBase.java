package app.notation.whole;

import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import jniz.e.a.notation.note.NoteDuration;

/**
 * Shared base for whole notes and rests; subclasses choose name and flags.
 */
public class WholeBase extends NoteDuration {
  public WholeBase(WaresCollection collection,
                     WareView view,
                     WarePlayer player,
                     int ordinalPosition,
                     String notationName,
                     boolean isNote,
                     boolean isDotted) {
    // 64 sets the scale; other bases pass 64 divided by their denominator.
    super(collection,
        view,
        player,
        ordinalPosition,
        notationName,
        1,
        1,                 // whole note denominator
        isNote,            // false means to create rests
        isDotted,          // false means don't create a dotted version
        64,
        "whole");
  }
}
