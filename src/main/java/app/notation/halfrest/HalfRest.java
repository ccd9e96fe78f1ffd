/*
 * Defines the half rest figure. It passes its collection, view, player, position, the name
 * "HalfRest" and two false flags to HalfFigure.
 */
package app.notation.halfrest;

import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import jniz.e.a.c.a.half.HalfFigure;

public class HalfRest extends HalfFigure {
  @LanguageField
  private String halfRest;

  public HalfRest(
      WaresCollection collection,
      WareView view,
      WarePlayer player,
      int ordinalPosition) {
    super(
        collection,
        view,
        player,
        ordinalPosition,
        "HalfRest",
        false,
        false);
    // The annotated field gets a display name that FieldBinder derives from the runtime class's
    // simple name.
    halfRest = FieldBinder.toDisplayName(this.getClass().getSimpleName());
  }
}
