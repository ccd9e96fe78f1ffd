/*
 * Defines the sixteenth rest. It passes its name to SixteenthBase with isNote false and isDotted
 * false, making a rest with no dotted version.
 */
package app.notation.sixteenth.rest;

import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import app.notation.sixteenth.SixteenthBase;

public class SixteenthRest extends SixteenthBase {
  @LanguageField
  private String sixteenthRest;

  public SixteenthRest(WaresCollection collection,
                     WareView view,
                     WarePlayer player,
                     int ordinalPosition) {
    super(collection,
        view,
        player,
        ordinalPosition,
        "SixteenthRest",
        false,
        false);
    // The annotated field takes a display name that FieldBinder derives from the runtime class's
    // simple name.
    sixteenthRest = FieldBinder.toDisplayName(this.getClass().getSimpleName());
  }
}
