package card;

import java.util.ArrayList;

import app.util.Nested;
import app.ware.EntryList;
import app.ware.Model;
import jniz.ware.Ware;
import jniz.e.a.notation.note.NoteDuration;
import jniz.e.a.notation.note.NoteTable;

public class NoteStaff extends EntryList {
	
	@Nested
	public NoteTable notes;

	public NoteStaff(Model model) {
		super(model);
		notes = new NoteTable(model, new ArrayList<Ware>());
	}
	
	public int getDivisions() {
		return(notes.divisions);
	}
	
	/**
	 * Positions follow NoteTable's fill order: each value's note at an even position, its rest
	 * right after.
	 */
	public NoteDuration getNote(int idx) {
		return((NoteDuration) notes.wares.get(idx));
	}
	
	public void loadImages() {
		notes.loadImages();
	}
}
