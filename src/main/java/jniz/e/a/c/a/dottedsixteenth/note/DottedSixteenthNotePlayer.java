/*
 * Gives WarePlayer the token "s." and the value 3, half of DottedEighthNotePlayer's 6.
 */
package jniz.e.a.c.a.dottedsixteenth.note;

import app.ware.WarePlayer;

public class DottedSixteenthNotePlayer extends WarePlayer {
    public DottedSixteenthNotePlayer() {
        super("s.", 3);
    }
}
