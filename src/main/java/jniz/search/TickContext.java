/*
 * Keeps the search state of one tick: flag arrays sized from the note-name table, per-voice enable
 * flags, the tracks linked for this tick and working copies of its notes. A TickProcessor built on
 * this context fills the flags and links. The other methods push state out to every solver's model
 * at the same tick index. loadState must run before applyState, and collectNotes before
 * applyWaveform and copyToSolvers, since each later call reads what the earlier one stored.
 */
package jniz.search;

import java.util.ArrayList;

import jniz.config.Loggable;
import app.music.keysig.KeyWare;
import music.track.Track2;
import error.ScoreItem;
import error.ItemData;
import game.Tick;
import item.Tonality;
import jniz.e.a.notation.note.NoteDuration;

/**
 * Holds the search state of one tick.
 *
 */
public class TickContext implements Loggable {
    public TickProcessor processor;
    protected Tick tickData;
    protected int tickIndex;
    protected int slot;
    public int cursor;
    public boolean locked;
    /**
     * Either -1 or stepSize divided by the number of links, as set by computeMaxRange.
     */
    public int rangePerVoice;
    protected int prevTick;
    protected int maxTick;
    public int matchCount;
    public int compareMode;
    public boolean finished;
    public boolean dirty;
    /**
     * Copies of the voice tracks whose enable flag was false when processNotes last ran.
     */
    public ArrayList<Track2> links;
    protected ArrayList<Solution> chains;
    protected Tonality voiceState;
    protected ScoreItem current;
    protected ArrayList<ScoreItem> notes;
    /**
     * One entry per voice, rebuilt by setVoiceCount and all false until updateVoiceFlags sets
     * them.
     */
    public ArrayList<Boolean> voiceEnabled;
    
    /**
     * One flag per note name; loadTickState clears them all and sets only the one at the degree of
     * the chord's first key note.
     */
    public boolean[] noteFlags;
    private boolean[] rootNumbers;
    /**
     * One shorter than the note-name table. computeActiveFlags writes indices up to 5 here and
     * computeRangeFlags writes allowedInversions up to 6, so the table needs at least seven names.
     */
    public boolean[] sectionFlags;
    public int fixedLevel;
    public boolean[] allowedInversions;
    /**
     * One more than the highest set index in sectionFlags, or 0 when none is set.
     */
    public int activeCount;
    public SearchRunner sequencer;

    //==========================================================================
    public TickContext(SearchRunner sequencer, Tick tickData, int slot) {
        this.sequencer = sequencer;
        this.tickData = tickData;
        this.tickIndex = tickData.index;
        this.slot = slot;
        this.cursor = 0;
        // The processor reads sequencer.scoreModel and sequencer.launcher in its constructor, so
        // sequencer must be assigned before this line.
        this.processor = new TickProcessor(this);
        
        int size = this.sequencer.scoreModel.scoreItems.noteData.noteNames.length;
        this.noteFlags = new boolean[size];
        for (int i = 0; i < this.noteFlags.length; i++) this.noteFlags[i] = false;
        this.rootNumbers = new boolean[size];
        for (int i = 0; i < this.rootNumbers.length; i++) this.rootNumbers[i] = false;
        size = this.sequencer.scoreModel.scoreItems.noteData.noteNames.length - 1;
        this.sectionFlags = new boolean[size];
        for (int i = 0; i < this.sectionFlags.length; i++) this.sectionFlags[i] = false;
            this.fixedLevel = -1;
        this.allowedInversions = new boolean[size + 1];
        for (int i = 0; i < this.allowedInversions.length; i++) this.allowedInversions[i] = false;
        
        this.voiceEnabled = new ArrayList<>();
        this.links = new ArrayList<>();
        this.matchCount = 0;
        this.compareMode = 2;
        this.finished = false;
        this.dirty = false;
        this.locked = false;
        this.notes = new ArrayList<>();
    }

    //==========================================================================
    public void setVoiceCount(int voiceCount) {
        // Replaces the list rather than clearing it, so later set(i) calls need voiceCount to be
        // at least the number of notes in the tick.
        this.voiceEnabled = new ArrayList<>();
        for (int i = 0; i < voiceCount; i++) this.voiceEnabled.add(false);
    }

    //==========================================================================
    protected void loadState() {
        // Stores what copyFor returns for this tick's tonality; applyState reads the ware of this
        // stored value.
        this.voiceState = this.sequencer.scoreModel.tonalities.getTonality(this.tickIndex).copyFor(this.sequencer.scoreModel);
    }

    //==========================================================================
    protected void applyState() {
        // Gives every solver's tonality at this tick the same ware object; voiceState is null
        // until loadState has run.
        for (Solver solver: this.sequencer.solvers) solver.model.tonalities.get(this.tickIndex).ware = this.voiceState.ware;
    }

    //==========================================================================
    protected void collectNotes() {
        // Makes one copy per table, made against the first score copy. scoreCopies must not be
        // empty, and the tick must hold at least voices.size() notes.
        this.notes = new ArrayList<>();
        for (int i=0; i < this.sequencer.scoreModel.voices.size(); i++) 
            this.notes.add(this.sequencer.scoreModel.ticks.getTick(this.tickIndex).getNotes().get(i).copy(this.sequencer.scoreCopies.get(0)));
    }

    //==========================================================================
    protected void applyWaveform(KeyWare waveform) {
        // Only sounding items get a new ware, looked up by the waveform's index and the item's
        // keyboard range; the others keep theirs.
        for (ScoreItem item: this.notes) {
            if (item.getNote().isNote) {
                item.ware = this.sequencer.scoreModel.scoreItems.noteData.keys[waveform.index][item.getKbNote().kbdRange];
            }
        }
    }

    //==========================================================================
    protected void copyToSolvers() {
        for (Solver solver: this.sequencer.solvers) {
            for (int i=0; i < this.notes.size(); i++) {
                ((ItemData)(solver.model.ticks.getTick(this.tickIndex).getNotes().get(i)).links).kbNote = this.notes.get(i).getNote();
                (solver.model.ticks.getTick(this.tickIndex).getNotes().get(i)).ware = this.notes.get(i).getKbNote();
                (solver.model.ticks.getTick(this.tickIndex).getNotes().get(i)).setAccidental(this.notes.get(i).getAccidental());
            }
            // Intervals are cleared before the harmonic interval is updated and connected again
            // after, and the chord group is reset last.
            solver.model.intervals.clearTick(solver.model.ticks.getTick(this.tickIndex));
            solver.model.ticks.updateHarmonicInterval(solver.model.ticks.getTick(this.tickIndex));
            solver.model.intervals.connectTick(solver.model.ticks.getTick(this.tickIndex));
            solver.model.ticks.getTick(this.tickIndex).getChordGroup().reset();
        }
    }

    //==========================================================================
    public void resolveLinks(ArrayList<Solver> solvers) {
        for (Solver solver: solvers) {
            solver.setTick(solver.model.ticks.getTick(this.tickIndex));
            solver.running = false;
            for (Track2 track: this.links) {
                // track.index selects the solver's item for the linked track; only items whose
                // note is not sounding are rewritten.
                this.current = solver.tick.getNotes().get(track.index);
                // The duration is read at the note's index minus one, so a note index of 0 would
                // ask for position -1 and fail.
                if (!this.current.getNote().isNote) {
                    ((ItemData)this.current.links).kbNote = (NoteDuration) solver.model.cards.durations.wares.get(this.current.getNote().index - 1);
                    
                    // The key comes from the solver's table, by the tick's tone definition index
                    // and the track's range offset by 4.
                    this.current.ware = solver.tickTable.keys[solver.tick.getToneDefinition().index][track.getNoteWare().range + 4];
                    this.current.setAccidental(this.processor.model.summaries.accidentals.noAccidental);
                    this.current.nht = null;
                    this.current.confirm = false;
                }
            }
        }
    }    
    
    //==========================================================================
    public void resolveLinksDefault(ArrayList<Solver> solvers) {
        // Works like resolveLinks, but clears nht and confirm on every linked item and takes a
        // non-sounding item's ware from the previous item in its voice.
        for (Solver solver: solvers) {
            solver.setTick(solver.model.ticks.getTick(this.tickIndex));
            solver.running = false;
            for (Track2 track: this.links) {
                this.current = solver.tick.getNotes().get(track.index);
                this.current.nht = null;
                this.current.confirm = false;
                if (!this.current.getNote().isNote) {
                    ((ItemData)this.current.links).kbNote = (NoteDuration) solver.model.cards.durations.wares.get(this.current.getNote().index - 1);
                    this.current.ware = this.current.prevSameVoiceItem.ware;
                    // Falls back to the same table lookup resolveLinks uses when the previous
                    // item's ware is the null key.
                    if (this.current.ware == this.sequencer.scoreModel.scoreItems.noteData.nullKey) {
                        this.current.ware = solver.tickTable.keys[solver.tick.getToneDefinition().index][track.getNoteWare().range + 4];
                    }
                    this.current.setAccidental(this.processor.model.summaries.accidentals.noAccidental);
                    this.current.nht = null;
                    this.current.confirm = false;
                }
            }
            // Each voice's spacing takes the keyboard range of its item in this tick, so the tick
            // must hold at least voices.size() items.
            for (int i=0; i < solver.model.voices.size(); i++) {
                solver.model.voices.getTrack(i).spacing = solver.tick.getNotes().get(i).getKbNote().kbdRange;
            }
            solver.model.intervals.clearTick(solver.tick);
            solver.tick.getChordGroup().reset();
        }
    }      
    
    //==========================================================================
    public Tick getTickData() {
        return tickData;
    }
}
