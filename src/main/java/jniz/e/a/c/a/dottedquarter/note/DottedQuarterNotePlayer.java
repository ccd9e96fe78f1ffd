/*
 * Gives WarePlayer the token "q." and the value 12, twice DottedEighthNotePlayer's 6.
 */
package jniz.e.a.c.a.dottedquarter.note;

import app.ware.WarePlayer;

public class DottedQuarterNotePlayer extends WarePlayer {
    public DottedQuarterNotePlayer() {
        super("q.", 12);
    }
}
