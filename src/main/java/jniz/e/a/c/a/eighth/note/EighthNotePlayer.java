/*
 * Gives WarePlayer the token "i" and the value 4; the dotted token adds a period.
 */
package jniz.e.a.c.a.eighth.note;

import app.ware.WarePlayer;

public class EighthNotePlayer extends WarePlayer {
    public EighthNotePlayer() {
        super("i", 4);
    }
}
