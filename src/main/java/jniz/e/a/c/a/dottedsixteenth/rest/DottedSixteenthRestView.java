/*
 * Passes the string "5" to WareView for dotted-sixteenth rests.
 */
package jniz.e.a.c.a.dottedsixteenth.rest;

import app.ware.WareView;

public class DottedSixteenthRestView extends WareView {
    public DottedSixteenthRestView() {
        super("5");
    }
}
