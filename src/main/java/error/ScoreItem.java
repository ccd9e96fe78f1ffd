/*
 * One note slot of the score at a tick and voice, holding its tie's first and last items, its
 * same-voice neighbours, accidental data and an ItemData with duration, tick, voice and intervals.
 * The full constructor wires each new item into the model as items are built in order; the short
 * one serves copy(), whose result gets references from relink() and link data from restore().
 */
package error;

import java.util.ArrayList;

import jniz.config.Loggable;
import app.ware.EntryList;
import app.ware.Model;
import app.ware.RuleItem;
import app.ware.Ware;
import app.keyboard.KeyboardWare;
import app.keyboard.wares.ColoredWare;
import game.Tick;
import app.music.intervals.IntervalInstance;
import app.music.intervals.IntervalWare;
import app.music.intervals.MelodicInterval;
import app.music.intervals.UnisonInterval;
import app.music.intervals.VoiceInterval;
import jniz.e.a.notation.note.NoteDuration;
import app.accidental.Accidental;
import music.track.Track2;
import music.ware.NoteWare;

public class ScoreItem extends RuleItem implements Loggable {

    // Ref Collection
    public ScoreItem startItem;
    /**
     * startItem and endItem are the first and last items of this item's tie; both start as the
     * item itself.
     */
    public ScoreItem endItem;
    public int step;
    // colegas do mesmo Track (mesma voz) - prev/next (podem ser a propria nota do qual faco referencia)
    public ScoreItem prevSameVoiceItem;
    public ScoreItem nextSameVoiceItem;

    // Score Data
    public ColoredWare nht;
    public boolean confirm;
    public ArrayList<ColoredWare> melodyIvs;

    public boolean nextTie, prevTie;

    private Accidental accidental;
    /**
     * Offset added to the ware's semitones by getSt().
     */
    public int accDiff;

    /**
     * Item at the same index in the source list, set by relink() and restore().
     */
    protected ScoreItem source;

    /**
     * Leaves item references, accidental, tick and voice unset, and vIdx unused; copy() and the
     * later relink() and restore() supply them.
     */
    public ScoreItem(Model m, Ware w, int idx, int vIdx, NoteDuration wd) {
        super(m, w, idx, new ItemData(m));
        ((ItemData) links).kbNote = wd;
    }

    public ScoreItem(Model m, Ware w, int idx, int vIdx, NoteDuration wd, Tick tick) {
        super(m, w, idx, new ItemData(m));
        links.owner = this;
        // Every link starts at the item itself, so an item with no neighbour or tie refers to
        // itself.
        startItem = this;
        endItem = this;
        prevSameVoiceItem = this;
        nextSameVoiceItem = this;

        accidental = model.summaries.accidentals.noAccidental;
        accDiff = 0;

        // The same-voice item one tick back must already be at idx - voices in model.scoreItems,
        // so items must be created tick by tick.
        if (tick.index > 0) {
            prevSameVoiceItem = model.scoreItems.getItem(idx - model.voices.size());
            model.scoreItems.getItem(idx - model.voices.size()).nextSameVoiceItem = this;}

        ((ItemData) links).kbNote = wd;
        ((ItemData) links).voice = model.voices.getTrack(vIdx);

        // register this item in its voice's event list at the tick position
        model.voices.getTrack(vIdx).getEvents().add(tick.index, this);
        ((ItemData) links).tick = tick; // item created => tick reference

        melodyIvs = new ArrayList<ColoredWare>();
    }

    public ScoreItem copy(Model m) {
        // Only plain fields are carried over; nht and accidental are shared. References, tick and
        // voice stay unset until relinkAll() runs.
        ScoreItem it = new ScoreItem(m, ware, index, getVoiceIdx(), ((ItemData) links).kbNote);
        it.step = step;
        it.nht = nht;
        it.confirm = confirm;
        it.nextTie = nextTie;
        it.prevTie = prevTie;
        it.accidental = accidental;
        it.accDiff = accDiff;
        return it;
    }

    /**
     * Tick, voice and each interval are looked up in this model by the source's indexes. The lists
     * are appended to, so they mirror the source only if empty beforehand.
     */
    public void restore(EntryList ec) {
        source = (ScoreItem) ec.get(index);
        ((ItemData) links).kbNote = ((ItemData) source.links).kbNote;
        ((ItemData) links).tick = model.ticks.getTick(source.getTick().index);
        ((ItemData) links).voice = model.voices.getTrack(source.getVoiceRef().index);

        for (IntervalWare iv : source.getMelodyIvs()) {
            getMelodyIvs().add((VoiceInterval) model.intervals.get(iv.index)); }
        for (IntervalWare iv : source.getMelSameVoiceIvs()) {
            getMelSameVoiceIvs().add((UnisonInterval) model.intervals.get(iv.index)); }
        for (IntervalWare iv : source.getMelDiffVoicesIvs()) {
            getMelDiffVoicesIvs().add((MelodicInterval) model.intervals.get(iv.index)); }
        for (IntervalWare iv : source.getHarmIvs()) {
            getHarmIvs().add((IntervalInstance) model.intervals.get(iv.index)); }
    }


    /**
     * The source item's references must have indexes that exist in model.scoreItems, which copy() has
     * pointed at the new collection.
     */
    public void relink(EntryList ec) {
        // Each reference becomes the item at the same index in this model's collection.
        source = (ScoreItem) ec.get(index);
        startItem = (ScoreItem) model.scoreItems.get(source.startItem.index);
        endItem = (ScoreItem) model.scoreItems.get(source.endItem.index);
        prevSameVoiceItem = (ScoreItem) model.scoreItems.get(source.prevSameVoiceItem.index);
        nextSameVoiceItem = (ScoreItem) model.scoreItems.get(source.nextSameVoiceItem.index);
    }


    /**
     * ware, nht and accidental compare by identity, start and end items by index; neighbours, step
     * and duration are not compared.
     */
    public Boolean isEquivalent(ScoreItem it) {
        if ((ware == it.ware) && (startItem.index == it.startItem.index)
            && (endItem.index == it.endItem.index)
            && (nht == it.nht)
            && (nextTie == it.nextTie) && (prevTie == it.prevTie)
            && (accidental == it.accidental) && (accDiff == it.accDiff)) {

            return true;
        } else {
            return false;}
    }


    public NoteDuration getNote() { return ((ItemData) links).kbNote;}
    public NoteWare getVoice() { return (NoteWare) ((ItemData) links).voice.getWare(); }
    public KeyboardWare getKbNote() { return (KeyboardWare) ware;}

    /**
     * The pitch heard, as MIDI playback plays it: semitones already hold the key signature.
     */
    public int getSt() { return ((KeyboardWare) ware).semitones + accDiff;}
    public Tick getTick() {return ((ItemData) links).tick; }
    public void setTick(Tick t) {((ItemData) links).tick = t; }
    public int getTickIdx() { return ((ItemData) links).tick.index; }
    public Track2 getVoiceRef() { return ((ItemData) links).voice; }
    public int getVoiceIdx() { return ((ItemData) links).voice.index; }

    public ArrayList<VoiceInterval> getMelodyIvs() { return ((ItemData) links).melodyIvs; }
    public ArrayList<UnisonInterval> getMelSameVoiceIvs() { return ((ItemData) links).melSameVoiceIvs; }
    public ArrayList<MelodicInterval> getMelDiffVoicesIvs() { return ((ItemData) links).melDiffVoicesIvs; }
    public ArrayList<IntervalInstance> getHarmIvs() { return ((ItemData) links).harmIvs; }

    public Accidental getAccidental() { return accidental; }
    public void setAccidental(Accidental accidental) { this.accidental = accidental; }
}
