/*
 * Defines the thirty-second note. It passes its name to ThirtySecondBase with isNote true and
 * isDotted false, making a note with no dotted version.
 */
package app.notation.thirtysecond.note;

import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import app.notation.thirtysecond.ThirtySecondBase;

public class ThirtySecondNote extends ThirtySecondBase {
  @LanguageField
  private String thirtySecondNote;

  public ThirtySecondNote(WaresCollection collection,
                     WareView view,
                     WarePlayer player,
                     int ordinalPosition) {
    super(collection,
        view,
        player,
        ordinalPosition,
        "ThirtySecondNote",
        true,
        false);
    // The annotated field takes a display name that FieldBinder derives from the runtime class's
    // simple name.
    thirtySecondNote = FieldBinder.toDisplayName(this.getClass().getSimpleName());
  }
}
