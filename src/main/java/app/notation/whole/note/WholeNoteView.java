/*
 * View for the whole note, built from one fixed string.
 */
package app.notation.whole.note;

import app.ware.WareView;

public class WholeNoteView extends WareView {
  public WholeNoteView() {
    super("r");
  }
}
