/*
 * Passes "B" to WareView, the same string DottedHalfNoteView uses.
 */
package jniz.e.a.c.a.half.note;

import app.ware.WareView;

public class HalfNoteView extends WareView {
    public HalfNoteView() {
        super("B");
    }
}
