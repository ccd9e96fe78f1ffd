/*
 * View for the thirty-second rest, built from one fixed string.
 */
package app.notation.thirtysecond.rest;

import app.ware.WareView;

public class ThirtySecondRestView extends WareView {
  public ThirtySecondRestView() {
    super("6");
  }
}
