/*
 * Player for the quarter note, set up with a fixed string and number.
 */
package app.notation.quarter.note;

import app.ware.WarePlayer;

public class QuarterNotePlayer extends WarePlayer {
  public QuarterNotePlayer() {
    super( "q", 8);
  }
}
