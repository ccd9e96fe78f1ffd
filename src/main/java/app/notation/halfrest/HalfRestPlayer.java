/*
 * Player for the half rest, set up with a fixed string and number.
 */
package app.notation.halfrest;

import app.ware.WarePlayer;

public class HalfRestPlayer extends WarePlayer {
  public HalfRestPlayer() {
    super("Rh", 16);
  }
}
