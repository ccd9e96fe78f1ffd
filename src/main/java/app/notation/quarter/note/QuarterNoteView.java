/*
 * View for the quarter note, built from one fixed string.
 */
package app.notation.quarter.note;

import app.ware.WareView;

public class QuarterNoteView extends WareView {
  public QuarterNoteView() {
    super("N");
  }
}
