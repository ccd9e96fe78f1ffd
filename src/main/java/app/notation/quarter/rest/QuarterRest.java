/*
 * Defines the quarter rest. It passes its name to QuarterBase with isNote false and isDotted
 * false, so by QuarterBase's comments this makes a rest with no dotted version.
 */
package app.notation.quarter.rest;

import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import app.notation.quarter.QuarterBase;

public class QuarterRest extends QuarterBase {
  @LanguageField
  private String quarterRest;

  public QuarterRest(WaresCollection collection,
                     WareView view,
                     WarePlayer player,
                     int ordinalPosition) {
    super(collection,
        view,
        player,
        ordinalPosition,
        "QuarterRest",
        false,
        false);
    // The annotated field takes a display name that FieldBinder derives from the runtime class's
    // simple name.
    quarterRest = FieldBinder.toDisplayName(this.getClass().getSimpleName());
  }
}
