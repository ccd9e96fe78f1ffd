/*
 * View for the whole rest, built from one fixed string.
 */
package app.notation.whole.rest;

import app.ware.WareView;

public class WholeRestView extends WareView {
  public WholeRestView() {
    super("1");
  }
}
