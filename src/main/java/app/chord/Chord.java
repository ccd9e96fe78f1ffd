package app.chord;

import java.util.ArrayList;

import app.harmony.chord.ChordBase;
import app.ware.EntryList;
import app.ware.Model;
import app.ware.RuleItem;
import app.ware.Ware;
import error.ScoreItem;
import game.Tick;
import item.Tonality;

/**
 * The chord of one tick. Ticks linked into a group share their first and last chord, and every
 * chord of a group is worked out from the voice items of the whole group: its degree chord (the
 * ware, one of the chord solver's seven), the notes on each chord degree from the root up, its
 * level and its inversion.
 */
public class Chord extends RuleItem {
	/* first and last chord of the group; a chord alone is its own first and last chord */
	public Chord firstChord, lastChord;
	/* lines of the chord panel: the degree, then the figures of the inversion */
	public String[] labels;
	/* set by the common notes rule when a note of the chord sounds in the chord before it */
	protected boolean commonNote;
	/* harmonic notes of the group, and the same notes by chord degree (0 root, 1 third, ... 6 thirteenth) */
	protected ArrayList<ScoreItem> notes;
	protected ArrayList<ArrayList<ScoreItem>> degrees;
	/* highest chord degree present, -1 without a degree chord */
	protected int level;
	/* chord degree of the bass, -1 without a degree chord */
	protected int inversion;

	protected Chord source;

	/* figures of a triad and of a seventh chord in each inversion */
	protected static String[][] triadFigures = {{"", ""}, {"6", ""}, {"6", "4"}};
	protected static String[][] seventhFigures = {{"7", ""}, {"6", "5"}, {"4", "3"}, {"2", ""}};

	/**
	 * The chord starts alone in its group, with a copy of the given voice items and no degree
	 * chord; reset() works it out.
	 */
	public Chord(Model model, Ware w, int idx, ArrayList<ScoreItem> items, Tonality ton) {
		super(model, w, idx, new ChordNotes(model));
		((ChordNotes) links).items = new ArrayList<ScoreItem>(items);
		((ChordNotes) links).tonality = ton;
		firstChord = this;
		lastChord = this;
		labels = new String[] {"", "", "", ""};
		level = -1;
		inversion = -1;
		notes = new ArrayList<ScoreItem>();
		degrees = new ArrayList<ArrayList<ScoreItem>>();
		for (int i = 0; i < 7; i++) {
			degrees.add(new ArrayList<ScoreItem>());
		}
	}

	/* copy of the chord values for a snapshot; loadFrom() restores the links and linkFrom() the group */
	public Chord copy(Model model) {
		Chord c = new Chord(model, ware, index, new ArrayList<ScoreItem>(), null);
		c.commonNote = commonNote;
		c.labels = labels;
		return c;
	}

	/* copy refs from the copied model collections, referencing objects at the same position index */
	public void loadFrom(EntryList ec) {
		source = (Chord) ec.get(index);
		((ChordNotes) links).tick = model.ticks.getTick(source.getKey().index);
		((ChordNotes) links).tonality = (Tonality) model.tonalities.get(source.getTon().index);
		for (ScoreItem item : source.getItems()) {
			getItems().add((ScoreItem) model.scoreItems.get(item.index));
		}
	}

	/* point the first and last chord at the chords of this model at the source's positions */
	public void linkFrom(EntryList ec) {
		source = (Chord) ec.get(index);
		firstChord = model.chords.getChord(source.firstChord.index);
		lastChord = model.chords.getChord(source.lastChord.index);
	}

	/* compare two chords values: degree chord and group bounds; false when they differ */
	public boolean load(Chord c) {
		return ware == c.ware
				&& firstChord.index == c.firstChord.index
				&& lastChord.index == c.lastChord.index;
	}

	/**
	 * Works the chord out again from the items of the group. Only notes that are not marked as
	 * non-harmonic tones count. Among the chord solver's degree chords, the one whose highest degree
	 * over these notes is the lowest wins, and on a tie the one missing fewer degrees; for example
	 * C E G A gives VI with a seventh rather than I with a thirteenth. Each note's step is set to its
	 * chord degree, and -1 for the other items.
	 */
	public void reset() {
		ware = null;
		level = -1;
		inversion = -1;
		notes = new ArrayList<ScoreItem>();
		degrees = new ArrayList<ArrayList<ScoreItem>>();
		for (int i = 0; i < 7; i++) {
			degrees.add(new ArrayList<ScoreItem>());
		}
		for (ScoreItem item : getItems()) {
			item.step = -1;
			if (item.getNote().isNote && item.startItem.nht == null && item.getKbNote().degree != -1) {
				notes.add(item);
			}
		}
		if (notes.isEmpty() || getTon() == null) return;

		int row = getTon().ware.index;
		int missing, bestMissing = 7;
		level = 7;
		for (Ware w : model.chords.solver.wares) {
			boolean[] present = new boolean[7];
			int top = 0;
			for (ScoreItem item : notes) {
				present[((ChordBase) w).degrees[row][item.getKbNote().degree]] = true;
				top = Math.max(top, ((ChordBase) w).degrees[row][item.getKbNote().degree]);
			}
			missing = 0;
			for (int i = 0; i <= top; i++) {
				if (!present[i]) missing++;
			}
			if (top < level || (top == level && missing < bestMissing)) {
				level = top;
				bestMissing = missing;
				ware = w;
			}
		}

		// The bass is the lowest note of this chord's own tick, or of the whole group when the tick
		// has no harmonic note.
		ScoreItem bass = null;
		for (ScoreItem item : notes) {
			item.step = ((ChordBase) ware).degrees[row][item.getKbNote().degree];
			degrees.get(item.step).add(item);
			if (item.getTickIdx() == index
					&& (bass == null || item.getKbNote().kbdRange < bass.getKbNote().kbdRange)) bass = item;
		}
		if (bass == null) {
			for (ScoreItem item : notes) {
				if (bass == null || item.getKbNote().kbdRange < bass.getKbNote().kbdRange) bass = item;
			}
		}
		inversion = bass.step;
	}

	/**
	 * Works the chord out again and rebuilds the panel lines: the degree in roman notation, or the
	 * name of the root when the settings ask for names, then the figures of the inversion (6, 6-4
	 * for a triad, 7, 6-5, 4-3, 2 for a seventh chord, the top degree above). A chord without a
	 * degree chord has empty lines.
	 */
	public void update() {
		reset();
		labels = new String[] {"", "", "", ""};
		if (ware == null) return;
		if (model.launcher.settings.getChordRoman()) {
			labels[0] = ((ChordBase) ware).semiTone;
		} else {
			labels[0] = model.chords.toneLabels()[((ChordBase) ware).inverseDegrees[getTon().ware.index][0]];
		}
		if (level <= 2) {
			labels[1] = triadFigures[inversion][0];
			labels[2] = triadFigures[inversion][1];
		} else if (level == 3) {
			labels[1] = seventhFigures[inversion][0];
			labels[2] = seventhFigures[inversion][1];
		} else {
			// ninth, eleventh and thirteenth chords show their top degree
			labels[1] = String.valueOf(2 * level + 1);
		}
		// a chord missing some of its degrees is marked on the last line
		if (getMissingLevels() > 0) {
			labels[3] = "-" + getMissingLevels();
		}
	}

	/* notes of the chord by chord degree, from the root (0) to the thirteenth (6) */
	public ArrayList<ArrayList<ScoreItem>> getDegrees() {
		return degrees;
	}

	public int getLevel() {
		return level;
	}

	public int getInversion() {
		return inversion;
	}

	/* number of chord degrees from the root up to the level that no note holds */
	public int getMissingLevels() {
		int missing = 0;
		for (int i = 0; i <= level; i++) {
			if (degrees.get(i).isEmpty()) missing++;
		}
		return missing;
	}

	/* one flag per note letter (C = 0), true when no harmonic note of the chord has that letter */
	public ArrayList<Boolean> getMissingDegrees() {
		ArrayList<Boolean> missing = new ArrayList<Boolean>();
		for (int i = 0; i < 7; i++) {
			missing.add(true);
		}
		for (ScoreItem item : notes) {
			missing.set(item.getKbNote().degree, false);
		}
		return missing;
	}

	/* voice items of the group, those of the first tick first, indexed by voice */
	public ArrayList<ScoreItem> getItems() {
		return ((ChordNotes) links).items;
	}

	/* harmonic notes of the group, as found by the last reset() */
	public ArrayList<ScoreItem> getNotes() {
		return notes;
	}

	public Tick getKey() {
		return ((ChordNotes) links).tick;
	}

	public Tonality getTon() {
		return ((ChordNotes) links).tonality;
	}

	public boolean getCommonNote() {
		return commonNote;
	}

	public void setCommonNote(boolean commonNote) {
		this.commonNote = commonNote;
	}
}
