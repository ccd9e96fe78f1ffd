/*
 * Fills a TickContext for one tick and derives its per-tick flags. process records the tick
 * window, flags the chord's first key note and rebuilds the per-voice enable list. finishTick then
 * links disabled voices and derives section flags, allowed inversions, the active count and the
 * per-voice range. The steps share the context's arrays and the nbrVoices count, so processNotes
 * must run before computeRangeFlags reads that count. commit reruns only the last two derivations
 * on the section flags as they stand.
 */
package jniz.search;

import java.util.ArrayList;

import jniz.Launcher;
import jniz.config.Loggable;
import app.chord.Chord;
import music.track.Track2;
import error.ScoreItem;
import app.ware.Model;

public class TickProcessor implements Loggable {
    protected Chord tickState;
    protected ScoreItem currentNote;
    protected Track2 currentLink;
    /**
     * Count of voices linked by the last processNotes; computeRangeFlags allows inversion 0 when
     * it is at least one.
     */
    private int nbrVoices;
    protected TickContext context;
    protected Model model;
    protected Launcher launcher;

    //==========================================================================
    public TickProcessor(TickContext context) {
        this.context = context;
        this.model = context.sequencer.scoreModel;
        this.launcher = context.sequencer.launcher;
    }
    
    //==========================================================================
    public void process(int tick) {
        // loadTickState and updateVoiceFlags use the tick argument, while the other steps use the
        // context's own tickIndex.
        this.updateRange();
        this.loadTickState(tick);        
        
        this.initVoices();
        this.updateVoiceFlags(tick);
        
        this.finishTick();
    }
    
    //==========================================================================
    public void commit() {
        // Keeps the section flags as edited and derives only what follows from them.
        this.computeRangeFlags();
        this.computeActiveCount();
    }
    
    //==========================================================================
    protected void updateRange() {
        // Example: tickIndex 5, a sounding note ending at tick 8 and 20 ticks give prevTick 4 and
        // maxTick 9.
        this.context.prevTick = this.context.tickIndex;
        if (this.context.prevTick > 0) this.context.prevTick--;
        this.context.maxTick = this.context.tickIndex;
        for (ScoreItem item: this.context.tickData.getNotes()) {
            if (item.endItem.getTickIdx() > this.context.maxTick && item.getNote().isNote) this.context.maxTick = item.endItem.getTickIdx(); 
        }
        // The extra tick is added only below the last index, so maxTick stays within the tick
        // list.
        if (this.context.maxTick < this.context.sequencer.scoreModel.ticks.size() - 1) this.context.maxTick++;
    }
    
    //==========================================================================
    public void finishTick() {
        this.processNotes();
        this.computeActiveFlags();
        this.computeRangeFlags();
        this.computeActiveCount();
        this.computeMaxRange();
    }
    
    //==========================================================================
    protected void computeMaxRange() {
        // Example: link spans totalling 30 with stepSize 24 and 5 links give 24 / 5 = 4, the
        // remainder dropped; a total of 24 or less leaves -1.
        int maxRange = 0;
        for (Track2 v: this.context.links) maxRange += (v.maxX - v.minX);
        this.context.rangePerVoice = -1;
        if (maxRange > this.context.sequencer.setup.stepSize) this.context.rangePerVoice = this.context.sequencer.setup.stepSize / this.context.links.size();
    }

    //==========================================================================
    protected void loadTickState(int tick) {
        for (int i = 0; i < this.context.noteFlags.length; i++) this.context.noteFlags[i] = false;             
        
        // Needs the chord's first degree list to hold an item; its key note degree picks the one
        // flag set.
        this.tickState = this.model.chords.get(tick);
        this.context.noteFlags[this.tickState.getDegrees().get(0).get(0).getKbNote().degree] = true;
    }
    
    //==========================================================================
    private void initVoices() {
        this.context.setVoiceCount(this.model.voices.size());
    }
    
    //==========================================================================
    private void updateVoiceFlags(int tick) {
        // An out-of-range tick leaves every voice at false, as initVoices left them.
        if (tick < 0 || tick >= this.model.ticks.size()) return;
        for (int i = 0; i < this.model.ticks.getTick(tick).getNotes().size(); i++) {
            this.currentNote = this.model.ticks.getTick(tick).getNotes().get(i);
            this.context.voiceEnabled.set(i, true);
            // A voice is turned back off only when its track's selectedPitch is -1, its note is
            // not sounding and this item is the start of its note.
            if (this.model.voices.getTrack(i).selectedPitch == -1 && !this.currentNote.getNote().isNote && this.currentNote == this.currentNote.startItem) this.context.voiceEnabled.set(i, false);
        }
    }
    
    //==========================================================================
    public void computeActiveFlags() {
        // Degree list 0 sets flags 0 and 1, list 2 sets flag 1, and lists 3 to 6 set flags 2 to 5,
        // so the chord needs at least seven degree lists. Example: lists 0 and 4 non-empty give
        // flags 0, 1 and 3.
        for (int i = 0; i < this.context.sectionFlags.length; i++) this.context.sectionFlags[i] = false;
        Chord chord = this.context.sequencer.scoreModel.chords.get(this.context.tickIndex);
        
        if (chord.getDegrees().get(0).size() > 0) {
            this.context.sectionFlags[0] = true;
            this.context.sectionFlags[1] = true;
        }
        if (chord.getDegrees().get(0).size() > 0) this.context.sectionFlags[1] = true;
        if (chord.getDegrees().get(2).size() > 0) this.context.sectionFlags[1] = true;
        if (chord.getDegrees().get(3).size() > 0) this.context.sectionFlags[2] = true;
        if (chord.getDegrees().get(4).size() > 0) this.context.sectionFlags[3] = true;
        if (chord.getDegrees().get(5).size() > 0) this.context.sectionFlags[4] = true;
        if (chord.getDegrees().get(6).size() > 0) this.context.sectionFlags[5] = true;
    }
    
    //==========================================================================
    public void computeRangeFlags() {
        for (int i = 0; i < this.context.allowedInversions.length; i++) this.context.allowedInversions[i] = false;
        // Inversion 0 is also allowed whenever at least one voice was linked.
        if (this.nbrVoices >= 1) this.context.allowedInversions[0] = true;
        // Flag k allows inversion k + 1, and flag 0 also allows 0; continuing the example, flags
        // 0, 1 and 3 allow inversions 0, 1, 2 and 4.
        if (this.context.sectionFlags[0]) {
            this.context.allowedInversions[0] = true;
            this.context.allowedInversions[1] = true;
        }
        if (this.context.sectionFlags[1]) this.context.allowedInversions[2] = true;
        if (this.context.sectionFlags[2]) this.context.allowedInversions[3] = true;
        if (this.context.sectionFlags[3]) this.context.allowedInversions[4] = true;
        if (this.context.sectionFlags[4]) this.context.allowedInversions[5] = true;
        if (this.context.sectionFlags[5]) this.context.allowedInversions[6] = true;
    }
    
    //==========================================================================
    public void processNotes() {
        // Voices whose enable flag is false become links: the track is copied and counted, and in
        // every score copy the accidental and accDiff are cleared across the note's span from its
        // own item to its end item.
        this.setNbrVoices(0);
        this.context.links = new ArrayList<>();
        
        for (int i=0; i < this.context.sequencer.scoreModel.ticks.getTick(this.context.tickIndex).getNotes().size(); i++) {
            this.currentNote = this.context.sequencer.scoreModel.ticks.getTick(this.context.tickIndex).getNotes().get(i);
            this.currentLink = this.model.voices.getTrack(i);
            if (!this.context.voiceEnabled.get(i)) {
                this.context.links.add(this.currentLink.copy(this.model));
                this.setNbrVoices(this.getNbrVoices() + 1);

                int itFidx = this.currentNote.index;
                int itLidx = this.currentNote.endItem.index;
                
                for (Model copy: this.context.sequencer.scoreCopies) {
                    // Items are interleaved by voice, so the same voice repeats every
                    // voices.size() entries. With 4 voices, indices 2 to 10 visit 2, 6 and 10.
                    for (int j = itFidx; j <= itLidx; j += copy.voices.size()) {
                        copy.scoreItems.getItem(j).setAccidental(copy.summaries.accidentals.noAccidental);
                        copy.scoreItems.getItem(j).accDiff = 0;
                    }
                }
            }
        }
    }
    
    //==========================================================================
    public void computeActiveCount() {
        this.context.activeCount = 0;
        // Keeps the last set index plus one, so flags 0, 1 and 3 give 4 and no set flags give 0.
        for (int i = 0; i < this.context.sectionFlags.length; i++) if (this.context.sectionFlags[i]) this.context.activeCount = i + 1;
    }
    
    //==========================================================================
    public int getNbrVoices() {
        return nbrVoices;
    }

    //==========================================================================
    public void setNbrVoices(int nbrVoices) {
        this.nbrVoices = nbrVoices;
    }

    /**
     * Returns the score model taken from the sequencer when this processor was built.
     */
    public Model getResult() {
        return model;
    }
}
