/*
 * A ware that carries a range, a symbol string and a line number beside the base ware data;
 * Track2.layout uses the range as the base of a track's horizontal bounds.
 */
package music.ware;

import app.ware.Ware;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;

public class NoteWare extends Ware
{      
    public int range;
    public String symbol;
    public int line;
     
    public NoteWare (WaresCollection waresCollection, int idx, WareView wareView, WarePlayer warePlayer, String label, 
            int c0Range, String mxmlChar, int mxmlLine)
    {
     super(waresCollection, idx, label, wareView, warePlayer);    
     this.range = c0Range;
     this.symbol = mxmlChar;
     this.line = mxmlLine;
    }
    
  
}
