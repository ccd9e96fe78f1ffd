/*
 * Stores a chord's degree table, its inverse table, a strong-degree flag and a roman-notation
 * string, and passes the collection, index, label, view and player on to Ware unchanged.
 */
package app.harmony.chord;

import app.ware.Ware;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;

public class ChordBase extends Ware
{

    public int[][] degrees;
    public int[][] inverseDegrees;
    public boolean strongDegree;
    public String semiTone; // roman notation of the degree, e.g. "VII"

    public ChordBase(WaresCollection waresCollection, int idx, WareView wareView, WarePlayer warePlayer, String label, int[][] dg, int[][] invdg, boolean strongDegree, String romanNotation)
    {
        super(waresCollection, idx, label, wareView, warePlayer);
        // Only the array references are stored; ChordVII passes its static tables here, so all its
        // instances share the same rows.
        degrees = dg;
        inverseDegrees = invdg;
        this.strongDegree = strongDegree;
        this.semiTone = romanNotation;
    }
}
