package frame;

import app.ware.EntryList;
import app.ware.Model;

/** Collection of the beat positions of the ticks, one position for each tick index.
 */
public class BeatPositionList extends EntryList {

	public BeatPositionList(Model model) {
		super(model);
	}
	
	/**
	 * Only indexes at or past the end give null.
	 */
	public BeatPosition getAt(Integer idx) {
		if (idx >= size()) return null;
		return (BeatPosition) get(idx);
	}
	
	/* Delete the list between (first..last) range indexes */
	public void deleteRange(int fTickIdx, int lTickIdx) {
		// Each removal shifts the next entry down to fTickIdx, so lTickIdx - fTickIdx + 1 entries
		// go, both ends included.
		for (int i = fTickIdx; i <= lTickIdx; i++) {
			remove(fTickIdx);
		}
		// Renumber after the shift.
		renumber();
	}

}
