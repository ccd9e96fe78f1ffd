package game;

import app.ware.EntryList;
import app.ware.Item;
import app.ware.Model;
import error.ScoreItem;
import app.keyboard.KeyboardWare;
import header.TimeSignature;
import jniz.timesignature.units.TimeSignatureUnit;
import app.music.intervals.IntervalInstance;
import app.music.intervals.IntervalWare;
import item.Tonality;
import app.music.keysig.KeyWare;
import jniz.e.a.notation.note.NoteDuration;
import jniz.util.MathUtils;

/** Collection of the ticks of the score.
 */
public class TickCollection extends EntryList {
	/* greatest common divisor of the merged sums */ 
	protected int gcd;

	public TickCollection(Model model) {
		super(model);
	}
	
	public Tick getTick(Integer idx) {
		if ((int) idx >= size()) return null;
		return (Tick) get(idx);
	}
	
	/* add a tick with the given duration at the end of the collection */
	public Integer addTick(NoteDuration wd) {
		// The tick gets index size() before it is added, so its init sees itself as the last tick.
		add(new Tick(model, size(), wd, false));
		return size() - 1;
	}
	
	/**
	 * Each tick resolves its links against ec at its own index.
	 */
	public void copyFrom(EntryList ec) {
		for (Item t : this) {
			((Tick)t).copyFrom(ec);
		}
	}
	
	/* produce a copy of the collection for snapshot and undo purpose */
	public TickCollection copy(Model model) {
		TickCollection tC = new TickCollection(model);
		// The model points to the new collection before any copied tick is created.
		model.ticks = tC;
		tC.model = model;
		for (Item e : this) {
			tC.add(((Tick)e).copy(model));
		}
		return tC;
	}
	
	/* checked against the current time signature */
	public boolean isWeak(int tickIdx) {
		return model.timeSignatures.current().isAligned(tickIdx);
	}
	
	/* checked against the current time signature */
	public boolean isStrong(int tickIdx) {
		return model.timeSignatures.current().isBeatAligned(tickIdx);
	}
	
	/** Update the harmonic interval of the ticks in the index range */
	public void refreshTicks(int fIdx, int lIdx) {
		// Both ends of the range are included.
		for (int i = fIdx; i <= lIdx; i++) {
			/* the interval between the lowest and the highest note of the voice group */
			updateHarmonicInterval((Tick)get(i));
		}
	}
	
	public void refreshAll() {
		for (Item tick : this) {
			/* the interval between the lowest and the highest note of the voice group */
			updateHarmonicInterval((Tick)tick);
		}
	}
	
	public void updateHarmonicInterval(Tick tick) {
		tick.lowestNote = null;
		tick.highestNote = null;
		// Start values outside the pitch range, so any pitched item replaces them.
		int lowestSemitones = 128, highestSemitones = 0;
		for (ScoreItem item : tick.getNotes()) {
			/* in the group there can be voice items without tone assigned */
			if (item.getSt() != -1 && item.getSt() <= lowestSemitones) {
				lowestSemitones = item.getSt();
				tick.lowestNote = (ScoreItem) item;
			}
			// Only pitches above 0 count, and with equal pitches the earlier item stays the
			// highest.
			if (item.getSt() > highestSemitones) {
				highestSemitones = item.getSt();
				tick.highestNote = (ScoreItem) item;
			}
		}
		/* current harmonic interval */
		if (tick.lowestNote == null || tick.highestNote == null) {
			// With no pitched item the first harmonic interval is used, so the tick must hold at
			// least one.
			tick.setHarmonicInterval((IntervalInstance) tick.getHarmonicIntervals().get(0));
		} else {
			// voicePairIndex is indexed by the high voice first, then the low voice.
			tick.setHarmonicInterval((IntervalInstance) tick.getHarmonicIntervals().get(model.intervals.harmIvIndexes[tick.highestNote.getVoiceIdx()][tick.lowestNote.getVoiceIdx()]));
		}
	}
	
	public void assignRulesIdx() {
		// The last tick is set before the first, so a single tick ends with 0.
		if (size() == 0) return;
		((Tick)get(size() - 1)).rulesArrayIdx = 2;
		((Tick)get(0)).rulesArrayIdx = 0;
		for (int i = 1; i < size() - 1; i++) {
			((Tick)get(i)).rulesArrayIdx = 1;
		}
	}
	
	/** Set the new tick duration to the duration card of the lowest index among the voice items of the tick. 
	 * A note card is replaced by the following card */
	public void updateWareDuration(Tick tickUpd) {
		// A tick without voice items keeps its duration.
		if (tickUpd.getNotes().size() == 0) return;
		/* find the reference duration card */
		NoteDuration wdRef = ((ScoreItem)tickUpd.getNotes().get(0)).getNote();
		for (ScoreItem it : tickUpd.getNotes()) {
			if (it.getNote().index < wdRef.index) wdRef = it.getNote();
		}
		// The lowest card index wins, then a note card is replaced by the following card.
		if (wdRef.isNote) wdRef = (NoteDuration) model.cards.durations.wares.get(wdRef.index + 1);
		tickUpd.setWareDuration(wdRef);
	}
	
	/** Recalculate the sums and counted ticks of the tick from its duration */
	public void refreshTick(int tickIdx) {
		// The tick must have a duration; setSums reads the previous tick's sums.
		NoteDuration wareDuration = ((TickData)((Tick)get(tickIdx)).links).wareDuration;
		((Tick)get(tickIdx)).setSums(wareDuration.numerator, wareDuration.denominator);
	}
	
	public void setWareDuration(int tickIdx, NoteDuration wd) {
		((Tick)get(tickIdx)).setWareDuration(wd);
	}
	
	/** Insert a tick with the given duration, renumber the model and refresh the display */
	public void insertTick(int tickIdx, NoteDuration wd) {
		// The tick's init inserts its voice items, chord and position at tickIdx before the tick
		// itself is added.
		add(tickIdx, new Tick(model, tickIdx, wd, false));
		// Renumbering comes before the sums, which read the previous tick by index. Only this tick
		// is refreshed; the following ticks keep their old sums.
		model.renumberAll();
		/* set counted ticks and sums */
		refreshTick(tickIdx);
		/* display */
		model.launcher.window.mainFrame.mainPanel.redraw(model.chords.getChord(Integer.valueOf(tickIdx)).firstChord.index, model.chords.getChord(Integer.valueOf(tickIdx)).lastChord.index);
		// Selects the single first chord.
		model.launcher.window.mainFrame.mainPanel.select(model.chords.getChord(Integer.valueOf(tickIdx)).firstChord.index, model.chords.getChord(Integer.valueOf(tickIdx)).firstChord.index);
		model.launcher.window.mainFrame.menuBar.getMenuBar().repaint();
	}
	
	public NoteDuration getWareDuration(int tickIdx) {
		return ((TickData)((Tick)get(tickIdx)).links).wareDuration;
	}
	
	/* true if a tick of the range has no starting voice item of another voice */
	public boolean hasFreeTickInRange(int firstTickIdx, int lastTickIdx, int vIdx) {
		for (int tickIdx = firstTickIdx; tickIdx <= lastTickIdx; tickIdx++) {
			// A tick with no starting voice item at all also counts.
			if (hasNoForeignVoice(vIdx, (Tick)get(tickIdx))) return true;
		}
		return false;
	}
		
	/** Check if the durations of the range can be summed to durations found in the duration cards. */
	public boolean canMergeRange(int numerator, int denominator, int firstTickIdx,  int lastTickIdx, int vIdx) {
		boolean defrag = false;
		for (int tickIdx = firstTickIdx; tickIdx <= lastTickIdx; tickIdx++) {
			if (hasNoForeignVoice(vIdx, (Tick)get(tickIdx))) {
				defrag = true;
				// Adds the tick duration without reduction: 1/4 then 1/8 gives (1*4 + 8*1)/(4*8) =
				// 12/32.
				numerator = ((Tick)get(tickIdx)).getWareDuration().numerator * denominator + ((Tick)get(tickIdx)).getWareDuration().denominator * numerator;
				denominator *= ((Tick)get(tickIdx)).getWareDuration().denominator;
			} else {
				// A run of mergeable ticks ended by a foreign tick must sum to a card, looked up
				// by its float quotient, 12/32 as 0.375.
				if (defrag && model.cards.durations.notesByValue.get((float)numerator/(float)denominator) == null) return false;
				defrag = false;
				numerator = ((Tick)get(tickIdx)).getWareDuration().numerator;
				denominator = ((Tick)get(tickIdx)).getWareDuration().denominator;
			}
		}
		if (defrag && model.cards.durations.notesByValue.get((float)numerator/(float)denominator) == null) return false;
		return true;
	}
	
	/** Merge the ticks in which no voice item starts into the previous kept tick, summing their durations */
	public void mergeTicks(int numerator, int denominator, int startTickIdx, int firstTickIdx,  int lastTickIdx) {
		boolean defrag = false;
		int tickIdx = firstTickIdx;
		// tickIdx is not advanced after a removal because the next tick moves into that index.
		while (tickIdx <= lastTickIdx) {
			if (hasOnlyOwnNotes((Tick)get(tickIdx))) {
				/* update pending values */
				numerator = ((Tick)get(tickIdx)).getWareDuration().numerator * denominator + ((Tick)get(tickIdx)).getWareDuration().denominator * numerator;
				denominator *= ((Tick)get(tickIdx)).getWareDuration().denominator;
				/* reduction */
				gcd = MathUtils.gcd(numerator, denominator);
				numerator /= gcd; denominator /= gcd;
				defrag = true;
				/* remove the chord at the actual position tickIdx */
				model.chords.removeTick(tickIdx);
				/* remove frame at the actual position tickIdx */
				model.beatPositions.remove(tickIdx);
				/* remove the tonality at the actual position tickIdx */
				model.tonalities.remove(tickIdx);
				/* remove the voice items of the tick */
				model.scoreItems.removeTick(tickIdx);
				/* remove the tick */
				remove(tickIdx);
				model.voices.removeTick(tickIdx);
				/* remove the intervals of the tick */
				model.intervals.rebuildTick(tickIdx);
				// Renumbering after every removal keeps all parallel collections aligned with the
				// tick indexes.
				model.renumberAll();
				/* the following ticks moved back by one */
				lastTickIdx--;
			} else {
				// A tick where an item starts closes the run; the accumulated duration goes to
				// the run's kept tick, and this tick starts the next run.
				if (defrag) setTickRatio(startTickIdx, numerator, denominator);
				/* reset */
				numerator = ((Tick)get(tickIdx)).getWareDuration().numerator;
				denominator = ((Tick)get(tickIdx)).getWareDuration().denominator;
				defrag = false;
				startTickIdx = tickIdx;
				tickIdx++;
			}
		}
		// A run still open at the end of the range is written to its kept tick.
		if (defrag) setTickRatio(startTickIdx, numerator, denominator);
		/* display */
		model.launcher.window.mainFrame.mainPanel.redraw(model.chords.getChord(Integer.valueOf(startTickIdx)).firstChord.index, model.chords.getChord(Integer.valueOf(startTickIdx)).lastChord.index);
		model.launcher.window.mainFrame.mainPanel.select(model.chords.getChord(Integer.valueOf(startTickIdx)).firstChord.index, model.chords.getChord(Integer.valueOf(startTickIdx)).firstChord.index);
		model.launcher.window.mainFrame.menuBar.getMenuBar().repaint();
	}
	
	/** Remove the ticks in the range with their linked collections entries */
	public void removeTicks(int fTickIdx, int lTickIdx) {
		/* remove chords from first to last Idx in selection */
		model.chords.removeTickRange(fTickIdx, lTickIdx);
		/* remove frames from first to last Idx in selection */
		model.beatPositions.deleteRange(fTickIdx, lTickIdx);
		/* remove tonalities */
		model.tonalities.removeRange(fTickIdx, lTickIdx);
		/* remove the voice items of the ticks */
		model.scoreItems.removeTicks(fTickIdx, lTickIdx);
		/* remove the ticks */
		shrinkTicks(fTickIdx, lTickIdx);
		model.voices.removeTickRange(fTickIdx, lTickIdx);
		/* remove the intervals of the ticks */
		model.intervals.removeTicks(fTickIdx, lTickIdx);
		model.launcher.window.mainFrame.menuBar.getMenuBar().repaint();
	}
		
	/* Delete the list between (first..last) range indexes */
	protected void shrinkTicks(int fTickIdx, int lTickIdx) {
		for (int i = fTickIdx; i <= lTickIdx; i++) {
			// Removal always at fTickIdx since the following ticks shift down.
			remove(fTickIdx);
		}
		renumber();
	}
	
	/* insert one measure of the first time signature */
	public void fillWithTimeSignature(int fTickIdx) {
		// Uses the first time signature, not the current one.
		TimeSignatureUnit wts = (TimeSignatureUnit)((TimeSignature)model.timeSignatures.get(0)).ware;
		/* get the duration corresponding to time signature beat index */
		NoteDuration wd = (NoteDuration) model.cards.durations.wares.get(wts.durationIdx);
		/* fill the tickCollection with a measure */
		for (int i = 0; i < wts.noteCount; i++) {
			insertTick(fTickIdx, wd);
		}
		renumber();
		/* recalculate the following ticks */
		for (int i = fTickIdx; i < size(); i++) {
			refreshTick(i);
		}
	}
	
	/** set the duration of the tick to the card matching the given ratio */
	protected void setTickRatio(int tickIdx, int numerator, int denominator) {
		// The ratio is looked up by float quotient, 3/8 as 0.375.
		getTick(Integer.valueOf(tickIdx)).setWareDuration(model.cards.durations.notesByValue.get(Float.valueOf((float)numerator/(float)denominator)));
		model.scoreItems.updateTick(tickIdx);
		/* update counted ticks */
		refreshTick(tickIdx);
	}

	public boolean hasOnlyOwnNotes(Tick tick) {
		for (ScoreItem it : tick.getNotes()) {
			// An item whose startItem is itself starts here. An empty tick gives true.
			if (it == it.startItem) return false;
		}
		return true;
	}
	
	/** Check that no voice item starting in the tick belongs to another voice */
	public boolean hasNoForeignVoice(int vIdx, Tick tick) {
		
		for (ScoreItem it : tick.getNotes()) {
			// Items that do not start here are ignored. An empty tick gives true.
			if (it != it.startItem) continue;
			if (it.getVoiceIdx() != vIdx) return false;
		}
		return true;
	}
	
	/* compare two tick collections values */
	public Boolean sameAs(TickCollection tc) {
		// Only the entries of this collection are compared.
		for (int i = 0; i < size(); i++) {
			if (tc.get(i) == null || !((Tick)get(i)).sameAs((Tick)tc.get(i))) {
				return false;
			}
		}
		return true;
	}
	
	public void showTicks(String from) {
		System.out.println("TICKSCollection show("+from+") size: "+ size() + " begin ------------>");
		String str;
		for (int i = 0; i < size(); i++) {
			Tick tick = (Tick)get(i);
			// Ticks with non-positive sums are not printed.
			if (tick.numeratorSum > 0 && tick.denominatorSum > 0) {
				str = tick + " Tick Idx:" + tick.index;
				NoteDuration wareDuration = ((TickData)tick.links).wareDuration;
				if (wareDuration != null) {
					// Prints the part of the default toString from '@' on.
					str = str + " " +  wareDuration.toString().substring(wareDuration.toString().indexOf('@')) + "->" + wareDuration.label;
				}
				Tonality ton = ((TickData)tick.links).tone;
				if (ton != null) {
					str = str + " " +  ton.toString().substring(ton.toString().indexOf('@')) + "->" + ((KeyWare)ton.ware).label + " ";
				}
				if (tick.getPosition() != null) {
					str = str + " measure: " + tick.getPosition().measure + ":" + tick.getPosition().beat + " rulesArrayIdx:" + tick.rulesArrayIdx;
				}
				System.out.println(str);
				str = "numSum:" + tick.numeratorSum + " denomSum:" + tick.denominatorSum + " ticks:" + tick.offset;
				
				str += " melIvs:"  + tick.getMelodicIntervals().size() + ":";
				for (IntervalWare iv : tick.getMelodicIntervals()) {
					str += " " + iv.index;
				}
				str += "\n melSameVoiceIvs:"  + tick.getSameVoiceIntervals().size() + ":";
				for (IntervalWare iv : tick.getSameVoiceIntervals()) {
					str += " " + iv.index;
				}
				str += " melDiffVoicesIvs:"  + tick.getDiffVoicesIntervals().size() + ":";
				for (IntervalWare iv : tick.getDiffVoicesIntervals()) {
					str += " " + iv.index;
				}
				str += " harmIvs:"  + tick.getHarmonicIntervals().size() + ":";
				for (IntervalWare iv : tick.getHarmonicIntervals()) {
					str += " " + iv.index;
				}
				System.out.println(str);
				str = "  ";
				for (int j = 0; j < tick.getNotes().size(); j++) {
					ScoreItem item = (ScoreItem) tick.getNotes().get(j);
					str = str + item + " :" + item.index;
					str = str + " itemTickIx:" + item.getTickIdx() ;
					str = str + " itemVoiceIx:" + item.getVoiceIdx();
					KeyboardWare kbNote = (KeyboardWare)item.ware;
					
					if (kbNote != null){
						str = str + " kbNote:" + kbNote.toString().substring(kbNote.toString().indexOf('@')) + " semitones:" + kbNote.semitones;
						str = str + " octave:" + kbNote.octave;
						str = str + " degree:" + kbNote.degree + "";
					}
					if (item.getNote() != null) {
						str = str + " " + item.getNote().label;
					}
					System.out.println(str);
					str = "  ";
				}
			}
		}
		System.out.println("TicksCollection show("+from+") size: "+ size() + "------------<"); 
	}
}
