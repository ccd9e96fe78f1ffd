/*
 * Passes "4" to WareView, the same string DottedEighthRestView uses.
 */
package jniz.e.a.c.a.eighth.rest;

import app.ware.WareView;

public class EighthRestView extends WareView {
    public EighthRestView() {
        super("4");
    }
}
