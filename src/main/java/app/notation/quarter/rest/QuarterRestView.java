/*
 * View for the quarter rest, built from one fixed string.
 */
package app.notation.quarter.rest;

import app.ware.WareView;

public class QuarterRestView extends WareView {
  public QuarterRestView() {
    super("3");
  }
}
