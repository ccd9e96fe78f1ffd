/*
 * View for the sixteenth note, built from one fixed string.
 */
package app.notation.sixteenth.note;

import app.ware.WareView;

public class SixteenthNoteView extends WareView {
  public SixteenthNoteView() {
    super("D");
  }
}
