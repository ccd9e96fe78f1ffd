/*
 * Passes the string "3" to WareView for dotted-quarter rests.
 */
package jniz.e.a.c.a.dottedquarter.rest;

import app.ware.WareView;

public class DottedQuarterRestView extends WareView {
    public DottedQuarterRestView() {
        super("3");
    }
}
