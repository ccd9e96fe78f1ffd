/*
 * Adds a display color to a Ware, whose parent, index, label, view and player go to the
 * superclass; NonHarmonicWares builds each color from an "r,g,b" setting.
 */
package app.keyboard.wares;

import java.awt.Color;

import app.ware.Ware;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;

public class ColoredWare extends Ware {
    public Color color;

    public ColoredWare(WaresCollection parent, int index, WareView wareView,
            WarePlayer warePlayer, String label, Color color) {
        super(parent, index, label, wareView, warePlayer);
        this.color = color;
    }
}
