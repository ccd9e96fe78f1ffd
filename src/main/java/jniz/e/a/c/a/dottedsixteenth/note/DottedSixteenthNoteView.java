/*
 * Passes "D" to WareView, a string no other view here uses.
 */
package jniz.e.a.c.a.dottedsixteenth.note;

import app.ware.WareView;

public class DottedSixteenthNoteView extends WareView {
    public DottedSixteenthNoteView() {
        super("D");
    }
}
