/*
 * Wraps a NoteTable built on a fresh empty ware list, and passes through its divisions value, its
 * wares by list position cast to NoteDuration, and its image loading.
 */
package card;

import java.util.ArrayList;

import app.util.Nested;
import app.ware.EntryList;
import app.ware.Model;
import app.ware.Ware;
import jniz.e.a.notation.note.NoteDuration;
import jniz.e.a.notation.note.NoteTable;

public class NoteStaff extends EntryList {
	
	@Nested
	public NoteTable durations;

	public NoteStaff(Model model) {
		super(model);
		durations = new NoteTable(model, new ArrayList<Ware>());
	}
	
	public int getDivisions() {
		return(durations.divisions);
	}
	
	public NoteDuration getDuration(int idx) {
		return((NoteDuration) durations.wares.get(idx));
	}
	
	public void loadImages() {
		durations.loadImages();
	}
}
