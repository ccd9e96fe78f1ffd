/*
 * Passes the string "2" to WareView for dotted-half rests.
 */
package jniz.e.a.c.a.dottedhalf.rest;

import app.ware.WareView;

public class DottedHalfRestView extends WareView {
    public DottedHalfRestView() {
        super("2");
    }
}
