/*
 * Gives WarePlayer the token "Ri." and the value 6, the same value DottedEighthNotePlayer uses.
 */
package jniz.e.a.c.a.dottedeighth.rest;

import app.ware.WarePlayer;

public class DottedEighthRestPlayer extends WarePlayer {
    public DottedEighthRestPlayer() {
        super("Ri.", 6);
    }
}
