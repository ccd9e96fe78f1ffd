/*
 * Player for the whole note, set up with a fixed string and number.
 */
package app.notation.whole.note;

import app.ware.WarePlayer;

public class WholeNotePlayer extends WarePlayer {
  public WholeNotePlayer() {
    super("w", 32);
  }
}
