/*
 * Passes "4" to WareView, the same string EighthRestView uses.
 */
package jniz.e.a.c.a.dottedeighth.rest;

import app.ware.WareView;

public class DottedEighthRestView extends WareView {
    public DottedEighthRestView() {
        super("4");
    }
}
