/*
 * Defines the quarter note. It passes its name to QuarterBase with isNote true and isDotted false,
 * so by QuarterBase's comments this makes a note with no dotted version.
 */
package app.notation.quarter.note;

import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import app.notation.quarter.QuarterBase;

public class QuarterNote extends QuarterBase {
  @LanguageField
  private String quarterNote;

  public QuarterNote(WaresCollection collection,
                     WareView view,
                     WarePlayer player,
                     int ordinalPosition) {
    super(collection,
        view,
        player,
        ordinalPosition,
        "QuarterNote",
        true,
        false);
    // The annotated field takes a display name that FieldBinder derives from the runtime class's
    // simple name.
    quarterNote = FieldBinder.toDisplayName(this.getClass().getSimpleName());
  }
}
