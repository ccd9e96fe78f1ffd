/*
 * Defines one chord kind by passing ChordBase two fixed 30-row tables, the caller's label and the
 * tag "II"; every instance is built with the same two static arrays.
 */
package app.harmony.chord;

import app.ware.WaresCollection;
import app.util.FieldBinder;
import app.util.LanguageField;

/**
 * Chord of the second degree ("II"), defined by a fixed interval table and voicing table
 * with one seven-entry row per position.
 */
public class DiatonicChord extends ChordBase {
	/**
	 * Set from the runtime class's simple name, so a subclass gets its own name; the value is
	 * assigned only after the ChordBase constructor returns.
	 */
	@LanguageField
	private String chord_II = FieldBinder.toDisplayName(this.getClass().getSimpleName());
	
	/**
	 * Each row is a rotation of the cycle 0,4,1,5,2,6,3, so every row holds each value 0 to 6
	 * exactly once.
	 */
	protected static int[][] intervalTable = new int[][] {
		{3,0,4,1,5,2,6},
		{4,1,5,2,6,3,0},
		{1,5,2,6,3,0,4},
		{2,6,3,0,4,1,5},
		{6,3,0,4,1,5,2},
		{0,4,1,5,2,6,3},
		{4,1,5,2,6,3,0},
		{5,2,6,3,0,4,1},
		{2,6,3,0,4,1,5},
		{3,0,4,1,5,2,6},
		{0,4,1,5,2,6,3},
		{1,5,2,6,3,0,4},
		{5,2,6,3,0,4,1},
		{6,3,0,4,1,5,2},
		{3,0,4,1,5,2,6},
		{4,1,5,2,6,3,0},
		{5,2,6,3,0,4,1},
		{6,3,0,4,1,5,2},
		{0,4,1,5,2,6,3},
		{1,5,2,6,3,0,4},
		{2,6,3,0,4,1,5},
		{3,0,4,1,5,2,6},
		{4,1,5,2,6,3,0},
		{5,2,6,3,0,4,1},
		{6,3,0,4,1,5,2},
		{0,4,1,5,2,6,3},
		{1,5,2,6,3,0,4},
		{2,6,3,0,4,1,5},
		{3,0,4,1,5,2,6},
		{4,1,5,2,6,3,0}
		};
	/**
	 * Each row steps by two modulo 7, as in 1,3,5,0,2,4,6, so every row is likewise a permutation
	 * of 0 to 6.
	 */
	protected static int[][] voicingTable = new int[][] {
		{1,3,5,0,2,4,6},
		{6,1,3,5,0,2,4},
		{5,0,2,4,6,1,3},
		{3,5,0,2,4,6,1},
		{2,4,6,1,3,5,0},
		{0,2,4,6,1,3,5},
		{6,1,3,5,0,2,4},
		{4,6,1,3,5,0,2},
		{3,5,0,2,4,6,1},
		{1,3,5,0,2,4,6},
		{0,2,4,6,1,3,5},
		{5,0,2,4,6,1,3},
		{4,6,1,3,5,0,2},
		{2,4,6,1,3,5,0},
		{1,3,5,0,2,4,6},
		{6,1,3,5,0,2,4},
		{4,6,1,3,5,0,2},
		{2,4,6,1,3,5,0},
		{0,2,4,6,1,3,5},
		{5,0,2,4,6,1,3},
		{3,5,0,2,4,6,1},
		{1,3,5,0,2,4,6},
		{6,1,3,5,0,2,4},
		{4,6,1,3,5,0,2},
		{2,4,6,1,3,5,0},
		{0,2,4,6,1,3,5},
		{5,0,2,4,6,1,3},
		{3,5,0,2,4,6,1},
		{1,3,5,0,2,4,6},
		{6,1,3,5,0,2,4}
		};
	
	public DiatonicChord(WaresCollection ware, int idx, String label) {
    	// The two nulls and false are passed unchanged; the only data specific to this chord is
    	// the two tables and "II".
    	super(ware,idx,null,null,label,intervalTable,voicingTable,false,"II");
	}
}
