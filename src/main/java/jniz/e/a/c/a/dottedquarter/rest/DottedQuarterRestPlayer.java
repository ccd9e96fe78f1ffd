/*
 * Gives WarePlayer the token "Rq." and the value 12, the same value DottedQuarterNotePlayer uses.
 */
package jniz.e.a.c.a.dottedquarter.rest;

import app.ware.WarePlayer;

public class DottedQuarterRestPlayer extends WarePlayer {
    public DottedQuarterRestPlayer() {
        super("Rq.", 12);
    }
}
