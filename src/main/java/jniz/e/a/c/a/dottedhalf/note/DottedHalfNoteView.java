/*
 * Passes "B" to WareView, as HalfNoteView also does.
 */
package jniz.e.a.c.a.dottedhalf.note;

import app.ware.WareView;

public class DottedHalfNoteView extends WareView {
    public DottedHalfNoteView() {
        super("B");
    }
}
