/*
 * Defines the thirty-second rest. It passes its name to ThirtySecondBase with isNote false and
 * isDotted false, making a rest with no dotted version.
 */
package app.notation.thirtysecond.rest;

import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import app.notation.thirtysecond.ThirtySecondBase;

public class ThirtySecondRest extends ThirtySecondBase {
  @LanguageField
  private String thirtySecondRest;

  public ThirtySecondRest(WaresCollection collection,
                     WareView view,
                     WarePlayer player,
                     int ordinalPosition) {
    super(collection,
        view,
        player,
        ordinalPosition,
        "ThirtySecondRest",
        false,
        false);
    // The annotated field takes a display name that FieldBinder derives from the runtime class's
    // simple name.
    thirtySecondRest = FieldBinder.toDisplayName(this.getClass().getSimpleName());
  }
}
