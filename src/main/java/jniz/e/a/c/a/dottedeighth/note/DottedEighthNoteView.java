/*
 * Passes "C" to WareView, the same string EighthNoteView uses.
 */
package jniz.e.a.c.a.dottedeighth.note;

import app.ware.WareView;

public class DottedEighthNoteView extends WareView {
    public DottedEighthNoteView() {
        super("C");
    }
}
