/*
 * Player for the thirty-second rest, set up with a fixed string and number.
 */
package app.notation.thirtysecond.rest;

import app.ware.WarePlayer;

public class ThirtySecondRestPlayer extends WarePlayer {
  public ThirtySecondRestPlayer() {
    super("Rx", 1);
  }
}
