/*
 * Gives WarePlayer the token "Rs." and the value 3, the same value DottedSixteenthNotePlayer uses.
 */
package jniz.e.a.c.a.dottedsixteenth.rest;

import app.ware.WarePlayer;

public class DottedSixteenthRestPlayer extends WarePlayer {
    public DottedSixteenthRestPlayer() {
        super("Rs.", 3);
    }
}
