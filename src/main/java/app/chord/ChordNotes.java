package app.chord;

import java.util.ArrayList;

import app.ware.ItemLink;
import app.ware.Model;
import error.ScoreItem;
import game.Tick;
import item.Tonality;

/** Stores the links of a chord: its owner tick, its tonality and the voice items of its group */

public class ChordNotes extends ItemLink {
	/* tick of the chord, assigned by the tick that builds it */
	public Tick tick;
	/* tonality applied to the tick */
	public Tonality tonality;
	/**
	 * Voice items of every tick from the group's first chord to its last, tick after tick, so the
	 * items of the first tick come first and are indexed by voice.
	 */
	public ArrayList<ScoreItem> items;

	public ChordNotes(Model model) {
		super(model);
		items = new ArrayList<ScoreItem>();
	}

	/**
	 * Rebuilds the items from the ticks of the owner's group; the owner's first and last chord
	 * must be set. A new list is made, so the lists of the ticks are never altered.
	 */
	public void gatherItems() {
		items = new ArrayList<ScoreItem>();
		for (int i = ((Chord) owner).firstChord.index; i <= ((Chord) owner).lastChord.index; i++) {
			items.addAll(model.ticks.getTick(i).getNotes());
		}
	}
}
