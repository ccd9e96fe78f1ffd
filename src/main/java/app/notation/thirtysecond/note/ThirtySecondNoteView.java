/*
 * View for the thirty-second note, built from one fixed string.
 */
package app.notation.thirtysecond.note;

import app.ware.WareView;

public class ThirtySecondNoteView extends WareView {
  public ThirtySecondNoteView() {
    super("T");
  }
}
