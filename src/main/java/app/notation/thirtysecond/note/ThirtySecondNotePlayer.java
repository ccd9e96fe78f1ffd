/*
 * Player for the thirty-second note, set up with a fixed string and number.
 */
package app.notation.thirtysecond.note;

import app.ware.WarePlayer;

public class ThirtySecondNotePlayer extends WarePlayer {
  public ThirtySecondNotePlayer() {
    super( "x", 1);
  }
}
