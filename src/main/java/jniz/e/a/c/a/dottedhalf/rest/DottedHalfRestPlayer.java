/*
 * Gives WarePlayer the token "Rh." and the value 24, the same value DottedHalfNotePlayer uses.
 */
package jniz.e.a.c.a.dottedhalf.rest;

import app.ware.WarePlayer;

public class DottedHalfRestPlayer extends WarePlayer {
    public DottedHalfRestPlayer() {
        super("Rh.", 24);
    }
}
