/*
 * An EntryList whose header is an AccidentalSet built in the constructor. updateHeader reapplies
 * those accidentals when the language changes, and @Nested lets field binding descend into the
 * set.
 */
package summary;

import java.util.ArrayList;

import app.util.Nested;
import app.ware.EntryList;
import app.ware.Model;
import app.accidental.AccidentalSet;

public class SummaryList extends EntryList {

	@Nested
	public AccidentalSet accidentals;
	
	public SummaryList(Model m) {
		super(m);
		initHeader();
	}
	
	private void initHeader() {
		accidentals = new AccidentalSet(model, new ArrayList<>());
	}

	public void updateHeader() {
		accidentals.applyAccidentals();
	}

}
