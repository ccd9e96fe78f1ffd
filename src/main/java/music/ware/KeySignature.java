/*
 * Adds to a ware view a vertical gap, Y positions for sharps and for flats, and a font, stored
 * exactly as they are passed.
 */
package music.ware;

import java.awt.Font;

import app.ware.WareView;

public class KeySignature extends WareView
{
    public int verticalGap;
    public int[] sharpY;
    public int[] flatY;
    public Font font;

    public KeySignature (String strToDraw, int verticalGap, int[] sharpsYaxis, int[] flatsYaxis, Font font)
    {
        super(strToDraw);
        this.verticalGap = verticalGap;
        this.sharpY = sharpsYaxis;
        this.flatY = flatsYaxis;
        this.font = font;	      
    }

}
