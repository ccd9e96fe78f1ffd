package app.harmony.chord;

import app.util.LanguageField;
import app.util.FieldBinder;
import app.ware.WaresCollection;

/**
 * The chord of the first degree ("I"), the tonic triad. Its tables have the shape of the
 * other degree chords' tables, with the root on scale step 0 above the tonic: in C major (row 0)
 * the root is C.
 */
public class ChordPattern extends ChordBase
{
    @LanguageField
    private String chord_I = FieldBinder.toDisplayName(getClass().getSimpleName());

    public ChordPattern(WaresCollection waresCollection, int idx, String label)
    {
        // Static tables are initialized before any constructor runs, so passing them here is
        // valid. chord_I stays null until this call returns.
        super(waresCollection, idx, null, null, label, degreeTable, inverseDegreeTable, true, "I");
    }

    /**
     * There are 30 rows, one per key, each a permutation of 0..6 in which every column adds 4 mod
     * 7 to the previous one. A column is a note letter (C = 0) and its entry the chord degree of
     * that letter (0 root, 1 third, 2 fifth, ...). For example, row 0 is 0, 4, 1, 5, 2, 6, 3.
     */
    protected static int[][] degreeTable = new int[][]{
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
            {2, 6, 3, 0, 4, 1, 5},
            {3, 0, 4, 1, 5, 2, 6},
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
            {6, 3, 0, 4, 1, 5, 2},
            {0, 4, 1, 5, 2, 6, 3},
            {1, 5, 2, 6, 3, 0, 4},
    };

    /**
     * Each row inverts the same row of degreeTable: inverseDegreeTable[r][degreeTable[r][i]] == i,
     * so entry i is the letter of chord degree i. For example, degreeTable[0][0] = 0 and
     * inverseDegreeTable[0][0] = 0. Change both tables together.
     */
    static protected int[][] inverseDegreeTable = new int[][]{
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
            {3, 5, 0, 2, 4, 6, 1},
            {1, 3, 5, 0, 2, 4, 6},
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
            {2, 4, 6, 1, 3, 5, 0},
            {0, 2, 4, 6, 1, 3, 5},
            {5, 0, 2, 4, 6, 1, 3},
    };

}
