/*
 * View for the sixteenth rest, built from one fixed string.
 */
package app.notation.sixteenth.rest;

import app.ware.WareView;

public class SixteenthRestView extends WareView {
  public SixteenthRestView() {
    super("5");
  }
}
