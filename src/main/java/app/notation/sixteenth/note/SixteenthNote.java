/*
 * Defines the sixteenth note. It passes its name to SixteenthBase with isNote true and isDotted
 * false, making a note with no dotted version.
 */
package app.notation.sixteenth.note;

import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import app.notation.sixteenth.SixteenthBase;

public class SixteenthNote extends SixteenthBase {
  @LanguageField
  private String sixteenthNote;

  public SixteenthNote(WaresCollection collection,
                     WareView view,
                     WarePlayer player,
                     int ordinalPosition) {
    super(collection,
        view,
        player,
        ordinalPosition,
        "SixteenthNote",
        true,
        false);
    // The annotated field takes a display name that FieldBinder derives from the runtime class's
    // simple name.
    sixteenthNote = FieldBinder.toDisplayName(this.getClass().getSimpleName());
  }
}
