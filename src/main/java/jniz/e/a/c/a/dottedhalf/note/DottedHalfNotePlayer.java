/*
 * Gives WarePlayer the token "h." and the value 24, which is 1.5 times HalfNotePlayer's 16.
 */
package jniz.e.a.c.a.dottedhalf.note;

import app.ware.WarePlayer;

public class DottedHalfNotePlayer extends WarePlayer {
    public DottedHalfNotePlayer() {
        super("h.", 24);
    }
}
