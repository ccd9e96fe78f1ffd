/*
 * Gives WarePlayer the token "h" and the value 16; the dotted token adds a period.
 */
package jniz.e.a.c.a.half.note;

import app.ware.WarePlayer;

public class HalfNotePlayer extends WarePlayer {
    public HalfNotePlayer() {
        super("h", 16);
    }
}
