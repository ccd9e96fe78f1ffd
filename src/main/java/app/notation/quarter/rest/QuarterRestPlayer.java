/*
 * Player for the quarter rest, set up with a fixed string and number.
 */
package app.notation.quarter.rest;

import app.ware.WarePlayer;

public class QuarterRestPlayer extends WarePlayer {
  public QuarterRestPlayer() {
    super("Rq", 8);
  }
}
