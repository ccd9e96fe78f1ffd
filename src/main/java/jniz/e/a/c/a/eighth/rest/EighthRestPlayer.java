/*
 * Gives WarePlayer the token "Ri" and the value 4, the same value EighthNotePlayer uses.
 */
package jniz.e.a.c.a.eighth.rest;

import app.ware.WarePlayer;

public class EighthRestPlayer extends WarePlayer {
    public EighthRestPlayer() {
        super("Ri", 4);
    }
}
