/*
 * Wraps WareView with the key's short label passed straight to it.
 */
package app.music.keysig;

import app.ware.WareView;

public class KeyView extends WareView {

    public KeyView(String label) {
        super(label);
    }

}
