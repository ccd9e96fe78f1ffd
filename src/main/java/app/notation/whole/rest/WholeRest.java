/*
 * Defines the whole rest. It passes its name to WholeBase with isNote false and isDotted false,
 * making a rest with no dotted version.
 */
package app.notation.whole.rest;

import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import app.notation.whole.WholeBase;

public class WholeRest extends WholeBase {
  @LanguageField
  private String wholeRest;

  public WholeRest(WaresCollection collection,
                   WareView view,
                   WarePlayer player,
                   int ordinalPosition) {
    super(collection,
        view,
        player,
        ordinalPosition,
        "WholeRest",
        false,
        false);
    // The annotated field takes a display name that FieldBinder derives from the runtime class's
    // simple name.
    wholeRest = FieldBinder.toDisplayName(this.getClass().getSimpleName());
  }
}
