/*
 * View for the half rest, built from one fixed string.
 */
package app.notation.halfrest;

import app.ware.WareView;

public class HalfRestView extends WareView {
  public HalfRestView() {
    super("2");
  }
}
