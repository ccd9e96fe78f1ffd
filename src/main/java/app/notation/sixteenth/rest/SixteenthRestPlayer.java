/*
 * Player for the sixteenth rest, set up with a fixed string and number.
 */
package app.notation.sixteenth.rest;

import app.ware.WarePlayer;

public class SixteenthRestPlayer extends WarePlayer {
  public SixteenthRestPlayer() {
    super("Rs", 2);
  }
}
