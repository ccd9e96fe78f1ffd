/*
 * Passes "C" to WareView, the same string DottedEighthNoteView uses.
 */
package jniz.e.a.c.a.eighth.note;

import app.ware.WareView;

public class EighthNoteView extends WareView {
    public EighthNoteView() {
        super("C");
    }
}
