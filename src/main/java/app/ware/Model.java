/*
 * Holds every collection of one score and ties them to the Launcher. The constructor builds the
 * collections in an order where later ones take parts of earlier ones. copy makes a second model
 * that shares some collections, copies the rest and then relinks each copy against its original.
 * renumberAll, loadLanguage, isSameAs and show pass their work on to the collections. The @Nested
 * fields and @LanguageField words let FieldBinder reach into the model by reflection.
 */
package app.ware;

import jniz.Launcher;
import jniz.Settings;
import jniz.config.Loggable;
import app.util.LanguageField;
import app.util.Nested;
import header.TimeSignatureCollection;
import card.NoteStaff;
import music.track.Score;
import app.chord.ChordCollection;
import item.TonalityCollection;
import game.TickCollection;
import error.ItemCollection;
import app.music.intervals.IntervalCollection;
import app.music.intervals.IntervalWare;
import frame.BeatPositionList;
import summary.SummaryList;
import app.rules.RuleBase;

public class Model implements Loggable {

	public Launcher launcher;
	
	@Nested
	public TimeSignatureCollection timeSignatures;
	@Nested
	public NoteStaff cards;
	@Nested
	public Score voices;
	@Nested
	public ChordCollection chords;
	@Nested
	public TonalityCollection tonalities;
	@Nested
	public TickCollection ticks;
	@Nested
	public ItemCollection scoreItems;
	@Nested
	public IntervalCollection intervals;
	@Nested
	public BeatPositionList beatPositions;
	@Nested
	public SummaryList summaries;	
	
	public RuleBase rules;
	
	/**
	 * Short word for "yes" in this language
	 */
	@LanguageField
	private String yes = "yes";
	
	/**
	 * Short word for "no" in this language
	 */
	@LanguageField
	private String no = "no";
	
	public boolean modified;

	public Model(Launcher jnz, Settings settings) {
		this.launcher = jnz;
		this.timeSignatures = new TimeSignatureCollection(this, launcher.settings.getRenderer());
		this.summaries = new SummaryList(this);
		this.cards = new NoteStaff(this);
		this.voices = new Score(this, jnz.settings);
		this.chords = new ChordCollection(this);
		// chords must already exist because its solver is passed in.
		this.tonalities = new TonalityCollection(this, chords.solver);
		this.ticks = new TickCollection(this);
		// tonalities must already exist because scoreItems takes tonalities.units.
		this.scoreItems = new ItemCollection(this, tonalities.units);
		this.intervals = new IntervalCollection(this);
		this.beatPositions = new BeatPositionList(this);
		
	}

	/**
	 * cards, timeSignatures, beatPositions and summaries are shared with this model; the other
	 * collections are copied for f.
	 */
	public Model copy() {
		// Going through the constructor gives f a full set of fresh collections, and several of
		// them are replaced below.
		Model f = new Model(launcher, launcher.settings);
		f.launcher = launcher;
		f.cards = this.cards;
		// Shared collections are pointed at launcher.model rather than at this or f, so they keep
		// pointing at the launcher's model whichever model is copied.
		f.cards.model = launcher.model;
		f.timeSignatures = this.timeSignatures;
		f.timeSignatures.model = launcher.model;
		// The link calls below run only after every copy exists, because each one relinks a
		// collection of f against the matching collection of this model.
		f.tonalities = this.tonalities.copyFor(f);
		f.beatPositions = this.beatPositions;
		f.beatPositions.model = launcher.model;
		f.voices = this.voices.copy(f);
		f.intervals = this.intervals.copy(f);
		f.ticks = this.ticks.copy(f);
		f.scoreItems = this.scoreItems.copy(f);
		f.chords = this.chords.copy(f);
		f.summaries = this.summaries;
		f.summaries.model = launcher.model;
		// The copy starts without rules.
		f.rules = null;
		
		f.tonalities.linkTonalities(this.tonalities);
		f.voices.linkAll(this.voices);
		f.ticks.copyFrom(this.ticks);
		f.intervals.bindItems(this.intervals);
		f.scoreItems.relinkAll(this.scoreItems);
		f.chords.load(this.chords);
		f.chords.recalculate();
		
		// Only intervals with both a start and an end note are recomputed, and the cast expects
		// every item to be an IntervalWare.
		for (Item m : f.intervals) {
			if (((IntervalWare) m).getStartNote() != null && ((IntervalWare) m).getEndNote() != null) {
				((IntervalWare) m).recompute();
			}
		}
		return f;
	}
	
	/**
	 * Renumber all necessary stuff
	 */
	public void renumberAll() {		
		tonalities.renumber();
		voices.renumber();
		timeSignatures.renumber();
		beatPositions.renumber();
		ticks.renumber();
		intervals.renumber();
		scoreItems.renumber();
		chords.renumber();
	}
	
	/**
	 * Things to be changed when language changes
	 */
	public void loadLanguage() {
		// The words are looked up by the fixed keys "yes" and "no" before the collections refresh
		// their own labels.
		yes = this.launcher.project.lookup("yes", yes);
		no = this.launcher.project.lookup("no", no);
		this.cards.loadImages();
		this.summaries.updateHeader();
		this.chords.loadLabels();
		this.tonalities.reloadModeNames();
		this.voices.update();
		this.intervals.updateIntervals();
		this.scoreItems.clearNotes();
	}

	public Boolean isSameAs(Model m) {
		// Null, or a model lacking any of the six compared collections, counts as different.
		if (m == null) return false;
		if (m.timeSignatures == null || m.voices == null || m.tonalities == null || m.chords == null || m.ticks == null || m.scoreItems == null) return false;
		// Sizes are compared before contents; cards, intervals, beatPositions and summaries are never
		// compared.
		if (timeSignatures.size() != m.timeSignatures.size() || voices.size() != m.voices.size() || tonalities.size() != m.tonalities.size()
				|| chords.size() != m.chords.size() || ticks.size() != m.ticks.size() || scoreItems.size() != m.scoreItems.size()) {
			return false;
		} else if (!timeSignatures.isSameAs(m.timeSignatures)) {
			return false;
		} else if (!voices.sameAs(m.voices)) {
			return false;
		} else if (!tonalities.isSameAs(m.tonalities)) {
			return false;			
		} else if (!chords.isSameAs(m.chords)) {			
			return false;
		} else if (!ticks.sameAs(m.ticks)) {
			return false;
		} else if (!scoreItems.isSameAs(m.scoreItems)) {
			return false;
		}
		return true;
	}

	/**
	 * Prints a debug dump; onlyKbNotesCreated reaches chords, scoreItems and intervals, while
	 * ticks and tonalities get only the caller tag.
	 */
	public void show(String from, boolean onlyKbNotesCreated) {
		System.out.println("Model show(" + from +") begin ------------>");
		ticks.showTicks(from);
		System.out.println("");
		tonalities.printState(from);
		System.out.println("");
		chords.showChords(from, onlyKbNotesCreated);
		System.out.println("");
		scoreItems.show3(from, onlyKbNotesCreated);
		System.out.println("");
		intervals.show2(from, onlyKbNotesCreated);
		System.out.println("");
		System.out.println("");
	}

	public String getYes() {
		return yes;
	}

	public String getNo() {
		return no;
	}
	
	/**
	 * Delegates to copy, so clone takes copy's mix of shared and copied collections and never
	 * reaches Object.clone.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return this.copy();
	}

}
