/*
 * Player for the whole rest, set up with a fixed string and number.
 */
package app.notation.whole.rest;

import app.ware.WarePlayer;

public class WholeRestPlayer extends WarePlayer {
  public WholeRestPlayer() {
    super("Rw", 32);
  }
}
