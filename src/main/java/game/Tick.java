package game;

import java.util.ArrayList;
import java.util.Objects;

import app.ware.EntryList;
import app.ware.Item;
import app.ware.Model;
import app.chord.Chord;
import app.chord.ChordNotes;
import error.ScoreItem;
import frame.BeatPosition;
import frame.BeatPositionState;
import app.music.intervals.IntervalInstance;
import app.music.intervals.MelodicInterval;
import app.music.intervals.UnisonInterval;
import app.music.intervals.VoiceInterval;
import item.Tonality;
import app.music.keysig.KeyWare;
import jniz.e.a.notation.note.NoteDuration;
import jniz.util.MathUtils;

/**
 * One time slot of the score, holding one voice item per voice, plus its chord, position, tone and
 * intervals, all kept at the same index as the tick.
 */
public class Tick extends Item { 
	/* sums of numerators and denominators of the tick end time, and the counted ticks offset */
	public int numeratorSum, denominatorSum, offset;
	/* the lowest and highest note of the voice group */
	public ScoreItem lowestNote, highestNote;
	/* index of the first voice item of this tick */
	protected int firstNoteIndex;
	/* rules applying array index */
	public int rulesArrayIdx;
	/* saved string signature */
	public String signature;
	
	protected Tick source;
	
	
	/**
	 * Builds only the bare item with empty links; copy() sets the values and copyFrom() the links.
	 */
	public Tick(Model model, int idx, NoteDuration wd) {
		super(model, null, idx, new TickData(model));
	}
	
	public Tick(Model model, int idx, NoteDuration wd, boolean clone) {
		super(model, null, idx, new TickData(model));
		// A clone creates no voice items, chord, position or intervals in the model.
		if (clone) return;
		// init runs first, then setSums reads the previous tick's duration to decide whether the
		// offset is carried.
		init(wd, model.tonalities.getOrCreateTonality(index));
		setSums(wd.numerator, wd.denominator);
	}
	
	/* copy of the tick values for a snapshot; the links are restored by copyFrom() */
	public Tick copy(Model model) {
		// The first constructor, so the snapshot model gets no new voice items, chords or
		// positions here.
		Tick t = new Tick(model, index, getWareDuration());
		t.denominatorSum = denominatorSum;
		t.numeratorSum = numeratorSum;
		t.offset = offset;
		t.rulesArrayIdx = rulesArrayIdx;
		t.signature = signature;
		return t;
	}

	public void copyFrom(EntryList ec) {
		// Every link is resolved by index, so the copied collections must keep the same order as
		// the source ones.
		source = (Tick) ec.get(index);
		/* copy refs from the copied model collections to the new model collections referencing objects at same position index */
		((TickData)links).tone = (Tonality) model.tonalities.get(source.getTone().index);
		((TickData)links).position = (BeatPosition) model.beatPositions.get(source.getPosition().index);
		for (ScoreItem item : source.getNotes()) {
			getNotes().add((ScoreItem) model.scoreItems.get(item.index));
		}
		((TickData)links).chordGroup = (Chord) model.chords.get(source.getChordGroup().index);
		for (VoiceInterval iv : source.getMelodicIntervals()) {
			getMelodicIntervals().add((VoiceInterval) model.intervals.get(iv.index));
		}
		for (UnisonInterval iv : source.getSameVoiceIntervals()) {
			getSameVoiceIntervals().add((UnisonInterval) model.intervals.get(iv.index));
		}
		for (MelodicInterval iv : source.getDiffVoicesIntervals()) {
			getDiffVoicesIntervals().add((MelodicInterval) model.intervals.get(iv.index));
		}
		for (IntervalInstance iv : source.getHarmonicIntervals()) {
			getHarmonicIntervals().add((IntervalInstance) model.intervals.get(iv.index));
		}
		((TickData)links).wareDuration = source.getWareDuration();
	}

	/* Add the given duration to the sums of the previous tick, reduced by their greatest common divisor,
	 * and carry the counted ticks offset of the previous tick */
	public void setSums(int numSum, int denomSum) {
		
		// The previous tick must already hold its sums, so ticks are refreshed in ascending index
		// order. Previous 1/2 plus duration 1/4 gives (1*2 + 1*4)/(4*2) = 6/8, reduced by gcd 2 to
		// 3/4.
		if (index > 0){
			numSum *=  ((Tick)model.ticks.get(index - 1)).denominatorSum;
			numSum +=  ((Tick)model.ticks.get(index - 1)).numeratorSum * denomSum;
			denomSum *= ((Tick)model.ticks.get(index - 1)).denominatorSum;
			int pgcd = MathUtils.gcd(numSum, denomSum);
			numSum /= pgcd; denomSum /= pgcd;
			// The offset adds the player ticks of the previous tick's duration to the previous
			// offset.
			offset = ((Tick)model.ticks.get(index - 1)).offset;
			if (((Tick)model.ticks.get(index - 1)).getWareDuration() != null) {
				offset += ((Tick)model.ticks.get(index - 1)).getWareDuration().player.ticks;
			}
		} else {
			// The first tick keeps its own duration as sums and starts at offset 0.
			offset = 0;
		}
		numeratorSum = numSum;
		denominatorSum = denomSum;
	}

	/** Initialize the tick with the note duration and tone parameters at creation. */
	private void init(NoteDuration newWd, Tonality ton) {
		/* add duration card to tick item link, use the following card for a note */
		if (newWd.isNote) newWd = (NoteDuration) model.cards.durations.wares.get(newWd.index + 1);
		((TickData)links).wareDuration = newWd;
		/* set the tone */
		((TickData)links).tone = ton;
		/* build the voice item collection */
		firstNoteIndex = index * model.voices.size();
		for (int i = 0; i < model.voices.size(); i++) {
			model.scoreItems.add(firstNoteIndex + i, new ScoreItem(model, model.scoreItems.noteData.nullKey, firstNoteIndex + i, i, newWd, this));
			/* chain the voice items of the same voice */
			model.scoreItems.getItem(Integer.valueOf(firstNoteIndex + i)).nextSameVoiceItem = model.scoreItems.getItem(Integer.valueOf(firstNoteIndex + i));
			// When the tick is appended, index equals the collection size because the tick is not
			// yet added, so the chaining is skipped.
			if (index < model.ticks.size()) {
				model.scoreItems.getItem(Integer.valueOf(firstNoteIndex + i)).nextSameVoiceItem = model.scoreItems.getItem(Integer.valueOf(firstNoteIndex + i + 1 + i));
				model.scoreItems.getItem(Integer.valueOf(firstNoteIndex + i + 1 + i)).prevSameVoiceItem = model.scoreItems.getItem(Integer.valueOf(firstNoteIndex + i));
			}
			((TickData)links).addNote(model.scoreItems.getItem(Integer.valueOf(firstNoteIndex + i)));
			/* add the tick pointer to the voice item */
			model.scoreItems.getItem(Integer.valueOf(firstNoteIndex + i)).setTick(this);
		}
		
		/* build the chord */
		model.chords.add(index, new Chord(model, null, index, getNotes(), ton));
		((TickData)links).chordGroup = (Chord) model.chords.get(index);
		/* assign the owner tick of the chord */
		((ChordNotes)((Chord)model.chords.get(index)).links).tick = this;
		/* add new tick intervals */
		model.intervals.updateTick(this);
		/* add the tick beat and measure position */
		model.beatPositions.add(index, new BeatPosition(model, null, index));
		((TickData)links).position = (BeatPosition) model.beatPositions.get(index);
		/* assign the owner tick of the position */
		((BeatPositionState)((BeatPosition) model.beatPositions.get(index)).links).tick = this;
	}

	public void setWareDuration(NoteDuration wd) {
		// A note card is replaced by the following card, as in init; null is stored as it is.
		if (wd != null && wd.isNote) {
			((TickData)links).wareDuration = (NoteDuration) model.cards.durations.wares.get(wd.index + 1);
		} else {
			((TickData)links).wareDuration = wd;
		}
	}
	
	public ArrayList<ScoreItem> getNotes() {
		return ((TickData)links).notes;
	}
	
	/* compare two ticks values */
	public Boolean sameAs(Tick t) {
		// Only value fields are compared, not the links.
		if (ware == t.ware
				&& denominatorSum == t.denominatorSum
				&& numeratorSum == t.numeratorSum
				&& offset == t.offset
				&& rulesArrayIdx == t.rulesArrayIdx
				&& Objects.equals(signature, t.signature)) return true;
		return false;
	}
	
	public NoteDuration getWareDuration() {
		return ((TickData)links).wareDuration;
	}
	
	public Tonality getTone() {
		return ((TickData)links).tone;
	}

	public KeyWare getToneDefinition() {
		return ((KeyWare)((TickData)links).tone.ware);
	}

	public BeatPosition getPosition() {
		return ((TickData)links).position;
	}
	
	public ArrayList<VoiceInterval> getMelodicIntervals() {
		return ((TickData)links).melodicIntervals;
	}
	
	public ArrayList<UnisonInterval> getSameVoiceIntervals() {
		return ((TickData)links).sameVoiceIntervals;
	}
	
	public ArrayList<MelodicInterval> getDiffVoicesIntervals() {
		return ((TickData)links).diffVoicesIntervals;
	}
	
	public ArrayList<IntervalInstance> getHarmonicIntervals() {
		return ((TickData)links).harmonicIntervals;
	}
	public Chord getChordGroup() {
		return ((TickData)links).chordGroup;
	}
	
	public IntervalInstance getEndMarker() {
		return ((TickData)links).harmonicInterval;
	}
	
	public void setHarmonicInterval(IntervalInstance harmIv) {
		((TickData)links).harmonicInterval = harmIv;
	}
}
