/*
 * Defines the seventh-degree chord. It hands ChordBase two fixed tables of 30 rows of degree
 * indices 0 to 6, a false strong-degree flag and the roman label VII, and leaves view and player
 * null. A language field, whose name matches the key ChordSet passes to translate, starts as a
 * display name built from the runtime class name.
 */
package app.harmony.chord;

import app.util.LanguageField;
import app.util.FieldBinder;
import app.ware.WaresCollection;

public class ChordVII extends ChordBase
{
    @LanguageField
    private String chord_VII = FieldBinder.toDisplayName(getClass().getSimpleName());

    public ChordVII(WaresCollection waresCollection, int idx, String label)
    {
        // Static tables are initialised before any instance exists, so both arrays are ready here.
        super(waresCollection, idx, null, null, label, degreeTable, inverseDegreeTable, false, "VII");
    }

    /**
     * Every row lists 0 to 6 once, stepping by 4 modulo 7 from its first entry. For example, row 0
     * runs 4, 1 (8 mod 7), 5, 2, 6, 3, 0.
     */
    protected static int[][] degreeTable = new int[][]{
            {4, 1, 5, 2, 6, 3, 0},
            {5, 2, 6, 3, 0, 4, 1},
            {2, 6, 3, 0, 4, 1, 5},
            {3, 0, 4, 1, 5, 2, 6},
            {0, 4, 1, 5, 2, 6, 3},
            {1, 5, 2, 6, 3, 0, 4},
            {5, 2, 6, 3, 0, 4, 1},
            {6, 3, 0, 4, 1, 5, 2},
            {3, 0, 4, 1, 5, 2, 6},
            {4, 1, 5, 2, 6, 3, 0},
            {1, 5, 2, 6, 3, 0, 4},
            {2, 6, 3, 0, 4, 1, 5},
            {6, 3, 0, 4, 1, 5, 2},
            {0, 4, 1, 5, 2, 6, 3},
            {4, 1, 5, 2, 6, 3, 0},
            {5, 2, 6, 3, 0, 4, 1},
            {6, 3, 0, 4, 1, 5, 2},
            {0, 4, 1, 5, 2, 6, 3},
            {1, 5, 2, 6, 3, 0, 4},
            {2, 6, 3, 0, 4, 1, 5},
            {3, 0, 4, 1, 5, 2, 6},
            {4, 1, 5, 2, 6, 3, 0},
            {5, 2, 6, 3, 0, 4, 1},
            {6, 3, 0, 4, 1, 5, 2},
            {0, 4, 1, 5, 2, 6, 3},
            {1, 5, 2, 6, 3, 0, 4},
            {2, 6, 3, 0, 4, 1, 5},
            {3, 0, 4, 1, 5, 2, 6},
            {4, 1, 5, 2, 6, 3, 0},
            {5, 2, 6, 3, 0, 4, 1},
    };

    /**
     * Row r inverts degreeTable row r and steps by 2 modulo 7, so
     * inverseDegreeTable[r][degreeTable[r][i]] equals i. For example, degreeTable[0][2] is 5 and
     * inverseDegreeTable[0][5] is 2. Editing one table breaks this pairing unless the other is
     * changed to match.
     */
    static protected int[][] inverseDegreeTable = new int[][]{
            {6, 1, 3, 5, 0, 2, 4},
            {4, 6, 1, 3, 5, 0, 2},
            {3, 5, 0, 2, 4, 6, 1},
            {1, 3, 5, 0, 2, 4, 6},
            {0, 2, 4, 6, 1, 3, 5},
            {5, 0, 2, 4, 6, 1, 3},
            {4, 6, 1, 3, 5, 0, 2},
            {2, 4, 6, 1, 3, 5, 0},
            {1, 3, 5, 0, 2, 4, 6},
            {6, 1, 3, 5, 0, 2, 4},
            {5, 0, 2, 4, 6, 1, 3},
            {3, 5, 0, 2, 4, 6, 1},
            {2, 4, 6, 1, 3, 5, 0},
            {0, 2, 4, 6, 1, 3, 5},
            {6, 1, 3, 5, 0, 2, 4},
            {4, 6, 1, 3, 5, 0, 2},
            {2, 4, 6, 1, 3, 5, 0},
            {0, 2, 4, 6, 1, 3, 5},
            {5, 0, 2, 4, 6, 1, 3},
            {3, 5, 0, 2, 4, 6, 1},
            {1, 3, 5, 0, 2, 4, 6},
            {6, 1, 3, 5, 0, 2, 4},
            {4, 6, 1, 3, 5, 0, 2},
            {2, 4, 6, 1, 3, 5, 0},
            {0, 2, 4, 6, 1, 3, 5},
            {5, 0, 2, 4, 6, 1, 3},
            {3, 5, 0, 2, 4, 6, 1},
            {1, 3, 5, 0, 2, 4, 6},
            {6, 1, 3, 5, 0, 2, 4},
            {4, 6, 1, 3, 5, 0, 2},
    };

}
