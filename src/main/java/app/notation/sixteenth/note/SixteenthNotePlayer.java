/*
 * Player for the sixteenth note, set up with a fixed string and number.
 */
package app.notation.sixteenth.note;

import app.ware.WarePlayer;

public class SixteenthNotePlayer extends WarePlayer {
  public SixteenthNotePlayer() {
    super( "s", 2);
  }
}
