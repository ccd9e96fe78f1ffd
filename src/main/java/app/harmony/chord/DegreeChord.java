/*
 * Defines a chord type that gives ChordBase a fixed pair of 30-row tables, two nulls, true and the
 * label "V". Each instance also holds a display name built from its runtime class name.
 */
package app.harmony.chord;

import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WaresCollection;

public class DegreeChord extends ChordBase {
	/**
	 * Each row is a permutation of 0 to 6 in which each entry is the previous one plus 4, mod 7,
	 * so the first value fixes the row; row 0 runs 5, 2 (5+4=9→2), 6, 3, 0, 4, 1.
	 */
	protected static int[][] primaryTable = {
		    { 5, 2, 6, 3, 0, 4, 1 },
		    { 6, 3, 0, 4, 1, 5, 2 },
		    { 3, 0, 4, 1, 5, 2, 6 },
		    { 4, 1, 5, 2, 6, 3, 0 },
		    { 1, 5, 2, 6, 3, 0, 4 },
		    { 2, 6, 3, 0, 4, 1, 5 },
		    { 6, 3, 0, 4, 1, 5, 2 },
		    { 0, 4, 1, 5, 2, 6, 3 },
		    { 4, 1, 5, 2, 6, 3, 0 },
		    { 5, 2, 6, 3, 0, 4, 1 },
		    { 2, 6, 3, 0, 4, 1, 5 },
		    { 3, 0, 4, 1, 5, 2, 6 },
		    { 0, 4, 1, 5, 2, 6, 3 },
		    { 1, 5, 2, 6, 3, 0, 4 },
		    { 5, 2, 6, 3, 0, 4, 1 },
		    { 6, 3, 0, 4, 1, 5, 2 },
		    { 0, 4, 1, 5, 2, 6, 3 },
		    { 1, 5, 2, 6, 3, 0, 4 },
		    { 2, 6, 3, 0, 4, 1, 5 },
		    { 3, 0, 4, 1, 5, 2, 6 },
		    { 4, 1, 5, 2, 6, 3, 0 },
		    { 5, 2, 6, 3, 0, 4, 1 },
		    { 6, 3, 0, 4, 1, 5, 2 },
		    { 0, 4, 1, 5, 2, 6, 3 },
		    { 1, 5, 2, 6, 3, 0, 4 },
		    { 2, 6, 3, 0, 4, 1, 5 },
		    { 3, 0, 4, 1, 5, 2, 6 },
		    { 4, 1, 5, 2, 6, 3, 0 },
		    { 5, 2, 6, 3, 0, 4, 1 },
		    { 6, 3, 0, 4, 1, 5, 2 }
		};

		/**
		 * Same 30-by-7 shape, but each row steps by 2 mod 7, as in row 0: 4, 6, 1 (6+2=8→1), 3, 5,
		 * 0, 2.
		 */
		protected static int[][] secondaryTable = {
		    { 4, 6, 1, 3, 5, 0, 2 },
		    { 2, 4, 6, 1, 3, 5, 0 },
		    { 1, 3, 5, 0, 2, 4, 6 },
		    { 6, 1, 3, 5, 0, 2, 4 },
		    { 5, 0, 2, 4, 6, 1, 3 },
		    { 3, 5, 0, 2, 4, 6, 1 },
		    { 2, 4, 6, 1, 3, 5, 0 },
		    { 0, 2, 4, 6, 1, 3, 5 },
		    { 6, 1, 3, 5, 0, 2, 4 },
		    { 4, 6, 1, 3, 5, 0, 2 },
		    { 3, 5, 0, 2, 4, 6, 1 },
		    { 1, 3, 5, 0, 2, 4, 6 },
		    { 0, 2, 4, 6, 1, 3, 5 },
		    { 5, 0, 2, 4, 6, 1, 3 },
		    { 4, 6, 1, 3, 5, 0, 2 },
		    { 2, 4, 6, 1, 3, 5, 0 },
		    { 0, 2, 4, 6, 1, 3, 5 },
		    { 5, 0, 2, 4, 6, 1, 3 },
		    { 3, 5, 0, 2, 4, 6, 1 },
		    { 1, 3, 5, 0, 2, 4, 6 },
		    { 6, 1, 3, 5, 0, 2, 4 },
		    { 4, 6, 1, 3, 5, 0, 2 },
		    { 2, 4, 6, 1, 3, 5, 0 },
		    { 0, 2, 4, 6, 1, 3, 5 },
		    { 5, 0, 2, 4, 6, 1, 3 },
		    { 3, 5, 0, 2, 4, 6, 1 },
		    { 1, 3, 5, 0, 2, 4, 6 },
		    { 6, 1, 3, 5, 0, 2, 4 },
		    { 4, 6, 1, 3, 5, 0, 2 },
		    { 2, 4, 6, 1, 3, 5, 0 }
		};

  public DegreeChord(WaresCollection waresCollection, int idx, String syllable) {
    // Only the collection, index and syllable vary between instances.
    super(waresCollection, idx, null, null, syllable, primaryTable, secondaryTable, true, "V");
  }

  /**
   * Set after the super constructor returns, so ChordBase's constructor would see null here;
   * getClass() gives a subclass its own name.
   */
  @LanguageField
  private String chord_V = FieldBinder.toDisplayName(getClass().getSimpleName());
}
