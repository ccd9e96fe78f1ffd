package game;

import java.util.ArrayList;

import app.ware.ItemLink;
import app.ware.Model;
import app.chord.Chord;
import error.ScoreItem;
import frame.BeatPosition;
import app.music.intervals.IntervalInstance;
import app.music.intervals.MelodicInterval;
import app.music.intervals.UnisonInterval;
import app.music.intervals.VoiceInterval;
import item.Tonality;
import jniz.e.a.notation.note.NoteDuration;

/** Stores the links of a tick: tone, position, voice items, chord, intervals and duration */

public class TickData extends ItemLink {
	/* stored applied tone properties */
	public Tonality tone;
	/* measure position in the actual time signature currently applied */
	public BeatPosition position;
	/* notes voices */
	public ArrayList<ScoreItem> notes;
	/* voice group */
	public Chord chordGroup;
	/* melodic intervals */
	public ArrayList<VoiceInterval> melodicIntervals;
	public ArrayList<UnisonInterval> sameVoiceIntervals;
	public ArrayList<MelodicInterval> diffVoicesIntervals;
	/* harmonic intervals and selected harmonic interval */
	public ArrayList<IntervalInstance> harmonicIntervals;
	/**
	 * Chosen from harmonicIntervals by updateHarmonicInterval.
	 */
	public IntervalInstance harmonicInterval;
	/* duration of the tick */
	public NoteDuration wareDuration;

	/**
	 * The notes list is created once; initLists() recreates only the four interval lists, leaving
	 * the notes untouched.
	 */
	public TickData(Model model) {
		super(model);
		notes = new ArrayList<ScoreItem>();
		initLists();
	}

	public void initLists() {
		melodicIntervals = new ArrayList<VoiceInterval>();
		sameVoiceIntervals = new ArrayList<UnisonInterval>();
		diffVoicesIntervals = new ArrayList<MelodicInterval>();
		harmonicIntervals = new ArrayList<IntervalInstance>();
	}
	
	public void addNote(ScoreItem it) {
		notes.add(it);
	}
}
