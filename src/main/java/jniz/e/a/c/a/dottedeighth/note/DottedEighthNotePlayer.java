/*
 * Gives WarePlayer the token "i." and the value 6, which is 1.5 times EighthNotePlayer's 4.
 */
package jniz.e.a.c.a.dottedeighth.note;

import app.ware.WarePlayer;

public class DottedEighthNotePlayer extends WarePlayer {
    public DottedEighthNotePlayer() {
        super("i.", 6);
    }
}
