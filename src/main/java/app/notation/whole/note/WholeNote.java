/*
 * Defines the whole note. It passes its name to WholeBase with isNote true and isDotted false,
 * making a note with no dotted version.
 */
package app.notation.whole.note;

import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import app.notation.whole.WholeBase;

public class WholeNote extends WholeBase {
  @LanguageField
  private String wholeNote;

  public WholeNote(WaresCollection collection,
                   WareView view,
                   WarePlayer player,
                   int ordinalPosition) {
    super(collection,
        view,
        player,
        ordinalPosition,
        "WholeNote",
        true,
        false);
    // The annotated field takes a display name that FieldBinder derives from the runtime class's
    // simple name.
    wholeNote = FieldBinder.toDisplayName(this.getClass().getSimpleName());
  }
}
