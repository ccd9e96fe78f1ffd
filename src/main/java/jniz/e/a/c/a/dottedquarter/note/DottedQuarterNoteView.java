/*
 * Passes "N" to WareView, a string no other view here uses.
 */
package jniz.e.a.c.a.dottedquarter.note;

import app.ware.WareView;

public class DottedQuarterNoteView extends WareView {
    public DottedQuarterNoteView() {
        super("N");
    }
}
