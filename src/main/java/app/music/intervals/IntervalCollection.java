/*
 * Keeps one flat list of interval objects and wires each one into the ticks and score items it
 * joins. The constructor derives the block sizes and voice-pair index tables from the voice count.
 * rebuildAll and updateTick insert a tick's block with addTickIntervals, link its melodic
 * intervals to the previous tick (linkTicks, linkLastTick or linkMiddleTick) and link its harmonic
 * ones within the tick. rebuildTick and removeTicks drop blocks again. Linking appends to or
 * overwrites positions in the ticks' and notes' lists, and removeTickIntervals pops from their
 * tails, so unlinking must mirror the append order. The connect, disconnect and clear methods walk
 * a tick's lists calling resetState, checkValidity or recompute.
 */
package app.music.intervals;

import java.util.ArrayList;

import jniz.config.Loggable;
import app.util.Nested;
import app.ware.EntryList;
import app.ware.Item;
import app.ware.Model;
import error.ScoreItem;
import game.Tick;
import app.interval.IntervalSettings;

/**
 * Flat list of every interval of the score, grouped by tick. Each tick owns intervalsPerTick
 * consecutive entries: first n*n melodic ones at offset i*n+j (unison where i == j), then n(n-1)/2
 * harmonic ones, where n is m.voices.size().
 */
public class IntervalCollection extends EntryList implements Loggable {

    /**
     * Melodic slots per tick, n*n with unisons included; removeTickIntervals pops this many from a
     * tick's melodic list.
     */
    private int melIvNumber;
    private int melIvTickNumber;
    /**
     * The n*n - n off-diagonal melodic slots per tick, the count popped from a tick's
     * different-voice list.
     */
    private int melDiffVoicesIvNumber;
    private int harmIvNumber;
    /**
     * Block size in the flat list; tick t's block starts at t * intervalsPerTick. With 3 voices it
     * is 9 + 3 = 12.
     */
    public int intervalsPerTick;

    /**
     * Built in the constructor (see the loop there for their values); copy() hands these same
     * arrays to the copy.
     */
    public int[][] melIvIndexes;
    public int[][] harmIvIndexes;

    @Nested
    public IntervalSettings intervalList;

    /** The model these intervals belong to; copy() points it at the copy's model. */
    public Model m;

    /**
     * Scratch references reused across calls: removeTickIntervals, linkNextTick and
     * linkHarmonicIntervals overwrite them, so a value only holds during one call.
     */
    protected ScoreItem item;
    protected ScoreItem lowerItem;
    protected ScoreItem upperItem;
    protected IntervalWare currentInterval;

    // empty collection, filled by copy()
    public IntervalCollection() {
        // Leaves m, intervalList and both index tables null and every count zero; copy() sets
        // them.
        super(null);
    }

    public IntervalCollection(Model m) {
        super(m);
        this.m = m;
        intervalList = new IntervalSettings(m, new ArrayList<>());
        // With 3 voices: 9 melodic slots, 6 of them across different voices, 3 harmonic pairs, 12
        // intervals per tick.
        melIvNumber = m.voices.size() * m.voices.size();
        melDiffVoicesIvNumber = melIvNumber - m.voices.size();

        melIvTickNumber = melIvNumber * 2;
        harmIvNumber = (m.voices.size() * (m.voices.size() - 1)) / 2;
        intervalsPerTick = melIvNumber + harmIvNumber;

        // index tables for each pair of voices
        melIvIndexes = new int[m.voices.size()][m.voices.size()];
        harmIvIndexes = new int[m.voices.size()][m.voices.size()];
        // idx0 restarts for each i while idx1 runs over all pairs. For 3 voices
        // melIvIndexes[0][1]=0, [0][2]=1, [1][2]=1, [1][0]=[2][0]=0 and [2][1]=1; harmIvIndexes
        // gives pairs (0,1), (0,2) and (1,2) the values 0, 1 and 2 in both orders. Diagonal cells
        // stay 0.
        int idx0 = 0, idx1 = 0;
        for (int i = 0; i < m.voices.size(); i++) {
            idx0 = 0;
            for (int j = i + 1; j < m.voices.size(); j++) {
                melIvIndexes[i][j] = i + idx0;
                melIvIndexes[j][i] = i;
                idx0++;
                harmIvIndexes[i][j] = idx1;
                harmIvIndexes[j][i] = idx1;
                idx1++;
            }
        }
    }

    public IntervalWare getInterval(Integer index) {
        return (IntervalWare) get(index);
    }

    // -------------------------------------------------------------------------

    public IntervalCollection copy(Model m) {
        IntervalCollection y = new IntervalCollection();
        y.m = m;
        // Registers the copy on the target model before any interval is copied, so the copy(m) and
        // copyFor(m) calls below already see m.intervals pointing at this still-empty collection.
        m.intervals = y;
        y.intervalList = new IntervalSettings(y.m, new ArrayList<>());
        y.melIvNumber = melIvNumber;
        y.melDiffVoicesIvNumber = melDiffVoicesIvNumber;
        y.melIvTickNumber = melIvTickNumber;
        y.harmIvNumber = harmIvNumber;
        y.intervalsPerTick = intervalsPerTick;

        // The tables are shared, not cloned, so writing to one collection's tables changes the
        // other's.
        y.melIvIndexes = melIvIndexes;
        y.harmIvIndexes = harmIvIndexes;

        // Each entry is copied by its concrete type and appended in the same order, so positions
        // and the per-tick block layout carry over. An entry of none of the three types fails the
        // MelodicInterval cast.
        for (Item interval : this) {
            if (interval instanceof IntervalInstance)
                y.add(((IntervalInstance) interval).copyFor(m));
            else if (interval instanceof UnisonInterval)
                y.add(((UnisonInterval) interval).copy(m));
            else
                y.add(((MelodicInterval) interval).copy(m));
        }
        return y;
    }

    /**
     * For each interval, loadPrimary runs before loadRules, and both read from the given entries.
     */
    public void bindItems(EntryList entries) {
        for (Item iv : this) {
            ((IntervalWare) iv).loadPrimary(entries);
            ((IntervalWare) iv).loadRules(entries);
        }
    }

    /**
     * Drops tick tickIdx's block by removing at the block's start intervalsPerTick times, since
     * each removal shifts the rest left. The following block then sits at that start. The previous
     * tick's tail links are popped and, when both ticks exist, linkNextTick reuses the shifted
     * block to join the previous tick to the tick m.ticks holds at tickIdx.
     */
    public void rebuildTick(int tickIdx) {
        // remove intervals
        for (int i = 0; i < intervalsPerTick; i++)
            remove(tickIdx * intervalsPerTick);

        removeTickIntervals(m.ticks.getTick(tickIdx - 1), (tickIdx - 1) * m.voices.size());

        // relink ivs concerning with previous and this changed tick
        if (tickIdx > 0 && tickIdx < m.ticks.size())
            linkNextTick(m.ticks.getTick(tickIdx - 1), m.ticks.getTick(tickIdx),
                    (tickIdx - 1) * m.voices.size(), tickIdx * m.voices.size(), tickIdx * intervalsPerTick);
    }

    /**
     * Removes intervalsPerTick entries per tick of the inclusive range, all at fTickIdx's block
     * start. With 3 voices, fTickIdx 2 and lTickIdx 3 remove 24 entries at position 24.
     */
    public void removeTicks(int fTickIdx, int lTickIdx) {
        for (int i = fTickIdx; i <= lTickIdx; i++)
            for (int j = 0; j < intervalsPerTick; j++)
                remove(fTickIdx * intervalsPerTick);

        renumber();
    }

    /**
     * Resets each tick of the inclusive range plus the neighbouring tick on each side when one
     * exists, since melodic intervals also join a tick to its neighbours.
     */
    public void refreshTicks(int fTickIdx, int lTickIdx) {
        if (fTickIdx > 0)
            connectTick(m.ticks.getTick(fTickIdx - 1));

        for (int i = fTickIdx; i <= lTickIdx; i++)
            connectTick(m.ticks.getTick(i));

        if (lTickIdx < (m.ticks.size() - 1))
            connectTick(m.ticks.getTick(lTickIdx + 1));
    }

    public void connectAll() {
        for (Item tick : m.ticks)
            connectTick((Tick) tick);
    }

    /**
     * Calls resetState on every melodic interval and then every harmonic interval listed on the
     * tick. disconnectTick and clearTick walk the same two lists calling checkValidity and
     * recompute.
     */
    public void connectTick(Tick tick) {
        for (IntervalWare iv : tick.getMelodicIntervals())
            iv.resetState();
        for (IntervalWare iv : tick.getHarmonicIntervals())
            iv.resetState();
    }

    public void disconnectTick(Tick tick) {
        for (IntervalWare iv : tick.getMelodicIntervals())
            iv.checkValidity();
        for (IntervalWare iv : tick.getHarmonicIntervals())
            iv.checkValidity();
    }

    /**
     * Uses the ticks of the model passed in, not the field m; the range is inclusive.
     */
    public void clearTicks(Model m, int fTidx, int lTidx) {
        for (int i = fTidx; i <= lTidx; i++)
            clearTick(m.ticks.getTick(i));
    }

    public void clearTick(Tick tick) {
        for (IntervalWare iv : tick.getMelodicIntervals())
            iv.recompute();
        for (IntervalWare iv : tick.getHarmonicIntervals())
            iv.recompute();
    }

    /**
     * Inserts a new block at the tick's position, so the block that was there moves one block
     * later. Tick 0 is linked to itself. A tick whose index equals m.ticks.size() is linked only
     * to its predecessor. Any other tick goes through linkMiddleTick, which links it to its
     * predecessor and to the tick m.ticks currently holds at the same index. Harmonic intervals
     * follow the n*n melodic slots.
     */
    public void updateTick(Tick tick) {
        int ivIdx = tick.index * intervalsPerTick;
        int firstItemIdx = tick.index * m.voices.size();
        int lastItemIdx = (tick.index + 1) * m.voices.size();

        addTickIntervals(tick.index);
        if (tick.index > 0) {
            Tick prevTick = m.ticks.getTick(tick.index - 1);
            // last tick
            if (tick.index == m.ticks.size())
                linkTicks(prevTick, tick, firstItemIdx, lastItemIdx, ivIdx);
            else
                linkMiddleTick(prevTick, tick,
                        m.ticks.getTick(tick.index),
                        firstItemIdx, lastItemIdx, firstItemIdx - m.voices.size(), ivIdx);
        } else // first tick
            linkLastTick(tick, 0, 0);

        // add and link harmonic ivs
        linkHarmonicIntervals(tick, firstItemIdx, ivIdx + (m.voices.size() * m.voices.size()));
    }

    /**
     * Does nothing when there are no ticks. Each block is inserted at i * intervalsPerTick in tick
     * order, so the list is expected to hold no earlier entries. With 3 voices, tick 2 uses ivIdx
     * 24, notes 6 to 8 and harmonic slots from 33.
     */
    public void rebuildAll() {
        if (m.ticks.size() == 0)
            return;

        int ivIdx = 0;
        int firstItemIdx = 0;
        int lastItemIdx;

        addTickIntervals(0);

        linkLastTick(m.ticks.getTick(0), 0, 0);

        // add and link harmonic ivs
        linkHarmonicIntervals(m.ticks.getTick(0), firstItemIdx,
                ivIdx + (m.voices.size() * m.voices.size()));

        for (int i = 1; i < m.ticks.size(); i++) {
            ivIdx = i * intervalsPerTick;
            firstItemIdx = i * m.voices.size();
            lastItemIdx = (i + 1) * m.voices.size();
            addTickIntervals(i);

            linkTicks(m.ticks.getTick(i - 1),
                    m.ticks.getTick(i),
                    firstItemIdx, lastItemIdx, ivIdx);

            // add and link harmonic ivs
            linkHarmonicIntervals(m.ticks.getTick(i),
                    firstItemIdx, ivIdx + (m.voices.size() * m.voices.size()));
        }
    }

    /**
     * Positions are inserted in increasing order, so each add lands right after the previous one
     * and the block stays contiguous. With 3 voices, tick 1 gets unisons at 12, 16 and 20, other
     * melodic intervals at 13-15 and 17-19, and harmonic ones at 21-23. Each entry starts with a
     * null ware and its own position as index.
     */
    private void addTickIntervals(int tickIdx) {
        // melodic
        int firstIvIdx = (melIvNumber + harmIvNumber) * tickIdx;
        for (int i = 0; i < m.voices.size(); i++) {
            for (int j = 0; j < m.voices.size(); j++) {
                if (i == j)
                    add(firstIvIdx + (i * m.voices.size()) + j, new UnisonInterval(m, null, firstIvIdx + (i * m.voices.size()) + j));
                else
                    add(firstIvIdx + (i * m.voices.size()) + j, new MelodicInterval(m, null, firstIvIdx + (i * m.voices.size()) + j));
            }
        }
        // harmonic
        for (int i = 0; i < harmIvNumber; i++)
            add(firstIvIdx + i + melIvNumber, new IntervalInstance(m, null, firstIvIdx + i + melIvNumber));
    }

    /**
     * For voice i of tick and voice j of prevTick, the interval at ivIdx + i*n + j runs from
     * tick's note i (startNote) back to prevTick's note j (endNote), as in linkNextTick. It is appended to both ticks and
     * both notes, which lets removeTickIntervals later pop these links from the tail.
     */
    private void linkTicks(Tick prevTick, Tick tick, int firstItemIdx, int lastItemIdx, int ivIdx) {
        // melodic intervals
        for (int i = 0; i < m.voices.size(); i++) {
            // Voice i of the later tick, read from the flat score-item list at firstItemIdx + i.
            ScoreItem item = m.scoreItems.getItem(firstItemIdx + i);
            for (int j = 0; j < m.voices.size(); j++) {
                IntervalWare iv = getInterval(ivIdx);

                ((IntervalData) iv.links).startMarker = prevTick;
                // prevTick gains all n*n melodic intervals here, n of them unisons and n*n - n
                // others, which is exactly what removeTickIntervals later pops from it.
                prevTick.getMelodicIntervals().add((VoiceInterval) iv);
                ((IntervalData) iv.links).endMarker = tick;
                tick.getMelodicIntervals().add((VoiceInterval) iv);

                // Voice j of the earlier tick. Over all i, each earlier note collects n melody
                // links, one unison and n-1 different-voice links, matching removeTickIntervals'
                // per-note counts.
                ScoreItem prevItem = (ScoreItem) prevTick.getNotes().get(j);
                if (i == j) {

                    prevTick.getSameVoiceIntervals().add((UnisonInterval) iv);
                    tick.getSameVoiceIntervals().add((UnisonInterval) iv);
                    item.getMelSameVoiceIvs().add((UnisonInterval) iv);
                    prevItem.getMelSameVoiceIvs().add((UnisonInterval) iv);

                } else {

                    prevTick.getDiffVoicesIntervals().add((MelodicInterval) iv);
                    tick.getDiffVoicesIntervals().add((MelodicInterval) iv);
                    item.getMelDiffVoicesIvs().add((MelodicInterval) iv);
                    prevItem.getMelDiffVoicesIvs().add((MelodicInterval) iv);

                }

                ((IntervalData) iv.links).startNote = item;
                item.getMelodyIvs().add((VoiceInterval) iv);
                ((IntervalData) iv.links).endNote = prevItem;
                prevItem.getMelodyIvs().add((VoiceInterval) iv);

                ivIdx++;

            }
        }
    }

    /**
     * Links a tick's block to the tick itself: both markers are the tick, and both notes are voice
     * i's note whatever j is. Voice i's note gets its unison and n-1 other links in its same-voice
     * and different-voice lists but nothing in its melody list. The tick's melodic list gains each
     * interval once.
     */
    private void linkLastTick(Tick tick, int firstItemIdx, int ivIdx) {

        for (int i = 0; i < m.voices.size(); i++) {
            ScoreItem item = m.scoreItems.getItem(firstItemIdx + i);
            for (int j = 0; j < m.voices.size(); j++) {
                IntervalWare iv = getInterval(ivIdx);

                ((IntervalData) iv.links).startMarker = tick;
                ((IntervalData) iv.links).endMarker = tick;
                tick.getMelodicIntervals().add((VoiceInterval) iv);
                if (i == j) {
                    tick.getSameVoiceIntervals().add((UnisonInterval) iv);
                    item.getMelSameVoiceIvs().add((UnisonInterval) iv);
                } else {
                    tick.getDiffVoicesIntervals().add((MelodicInterval) iv);
                    item.getMelDiffVoicesIvs().add((MelodicInterval) iv);
                }

                ((IntervalData) iv.links).endNote = item;
                ((IntervalData) iv.links).startNote = item;
                ivIdx++;
            }
        }
    }

    /**
     * Order matters. prevTick's tail links to its old follower are popped first, then prevTick is
     * linked to tick by appending, and last tick is linked to nextTick through the block after
     * tick's. In updateTick that is the block the insertion pushed back, so nextTick's existing
     * slots are overwritten rather than grown.
     */
    private void linkMiddleTick(Tick prevTick, Tick tick, Tick nextTick, int firstItemIdx, int lastItemIdx, int prevFirstItemIdx,
            int ivIdx) {
        removeTickIntervals(prevTick, prevFirstItemIdx);
        linkTicks(prevTick, tick, firstItemIdx, lastItemIdx, ivIdx);
        linkNextTick(tick, nextTick, firstItemIdx, lastItemIdx, ivIdx + intervalsPerTick);
    }

    /**
     * Pops from the tails the links a tick gains as the earlier tick of a pair: n*n melodic, n
     * unison and n*n - n other intervals, plus per note n melody links, one unison and n-1 other
     * links. With 3 voices that is 9, 3 and 6 per tick and 3, 1 and 2 per note. The lists must be
     * at least that long, and those tail entries must be the ones to drop.
     */
    protected void removeTickIntervals(Tick tick, int firstItemIdx) {

        // remove melodic intervals from the tick
        for (int i = 0; i < melIvNumber; i++)
            tick.getMelodicIntervals().remove(tick.getMelodicIntervals().size() - 1);

        for (int i = 0; i < m.voices.size(); i++)
            tick.getSameVoiceIntervals().remove(tick.getSameVoiceIntervals().size() - 1);

        for (int i = 0; i < melDiffVoicesIvNumber; i++)
            tick.getDiffVoicesIntervals().remove(tick.getDiffVoicesIntervals().size() - 1);

        // melodic links
        for (int i = 0; i < m.voices.size(); i++) {
            // Reuses the item field as the loop's note.
            item = m.scoreItems.getItem(firstItemIdx + i);
            for (int j = 0; j < m.voices.size(); j++)
                item.getMelodyIvs().remove(item.getMelodyIvs().size() - 1);
            item.getMelSameVoiceIvs().remove(item.getMelSameVoiceIvs().size() - 1);
            for (int j = 0; j < m.voices.size() - 1; j++)
                item.getMelDiffVoicesIvs().remove(item.getMelDiffVoicesIvs().size() - 1);
        }
    }

    /**
     * The earlier tick and its notes get the links appended at their tails. The later tick and its
     * notes have existing slots overwritten, so those lists must already be long enough.
     */
    protected void linkNextTick(Tick tick, Tick nextTick, int firstItemIdx, int firstNextItemIdx, int ivIdx) {

        int melDiffVoicesTickIdx = 0;
        for (int i = 0; i < m.voices.size(); i++) {
            lowerItem = m.scoreItems.getItem(firstItemIdx + i);
            for (int j = 0; j < m.voices.size(); j++) {
                currentInterval = getInterval(ivIdx);

                ((IntervalData) currentInterval.links).startMarker = tick;
                tick.getMelodicIntervals().add((VoiceInterval) currentInterval);
                ((IntervalData) currentInterval.links).endMarker = nextTick;
                // Slot i*n + j of the later tick's melodic list, with i the earlier voice and j
                // the later one.
                nextTick.getMelodicIntervals().set(i * m.voices.size() + j, (VoiceInterval) currentInterval);

                upperItem = m.scoreItems.getItem(firstNextItemIdx + j);
                if (i == j) {
                    tick.getSameVoiceIntervals().add((UnisonInterval) currentInterval);
                    lowerItem.getMelSameVoiceIvs().add((UnisonInterval) currentInterval);

                    nextTick.getSameVoiceIntervals().set(j, (UnisonInterval) currentInterval);
                    // The later note keeps its unison link back to the earlier tick at slot 0.
                    upperItem.getMelSameVoiceIvs().set(0, (UnisonInterval) currentInterval);

                } else {
                    tick.getDiffVoicesIntervals().add((MelodicInterval) currentInterval);
                    lowerItem.getMelDiffVoicesIvs().add((MelodicInterval) currentInterval);

                    // melDiffVoicesTickIdx counts off-diagonal pairs in row order, giving the slot
                    // in the later tick's different-voice list.
                    nextTick.getDiffVoicesIntervals().set(melDiffVoicesTickIdx, (MelodicInterval) currentInterval);

                    // The slot is the earlier voice's number with the note's own voice skipped.
                    // For j = 1 with 3 voices, i = 0 goes to slot 0 and i = 2 to slot 1.
                    if (i < j)
                        upperItem.getMelDiffVoicesIvs().set(i, (MelodicInterval) currentInterval);
                    else
                        upperItem.getMelDiffVoicesIvs().set(i - 1, (MelodicInterval) currentInterval);

                    melDiffVoicesTickIdx++;
                }
                ((IntervalData) currentInterval.links).endNote = lowerItem;
                lowerItem.getMelodyIvs().add((VoiceInterval) currentInterval);
                ((IntervalData) currentInterval.links).startNote = upperItem;
                // The later note's melody slot is the earlier voice's number i.
                upperItem.getMelodyIvs().set(i, (VoiceInterval) currentInterval);
                ivIdx++;

            }
        }
    }

    /**
     * Walks voice pairs with i < j from ivIdx on, in harmIvIndexes order. Voice i's note (the upper voice) becomes
     * startNote and voice j's note endNote, and both notes get the interval appended.
     */
    private void linkHarmonicIntervals(Tick tick, int firstItemIdx, int ivIdx) {
        // harmonic intervals
        for (int i = 0; i < m.voices.size(); i++)
            for (int j = i + 1; j < m.voices.size(); j++) {
                currentInterval = getInterval(ivIdx);

                ((IntervalData) currentInterval.links).startMarker = tick;
                ((IntervalData) currentInterval.links).endMarker = tick;
                // Both markers are the tick itself, and the tick's and both notes' harmonic lists
                // grow by appending. With 3 voices, pairs (0,1), (0,2) and (1,2) take ivIdx,
                // ivIdx+1 and ivIdx+2.
                tick.getHarmonicIntervals().add((IntervalInstance) currentInterval);
                lowerItem = m.scoreItems.getItem(firstItemIdx + i);
                ((IntervalData) currentInterval.links).startNote = lowerItem;
                lowerItem.getHarmIvs().add((IntervalInstance) currentInterval);
                upperItem = m.scoreItems.getItem(firstItemIdx + j);
                ((IntervalData) currentInterval.links).endNote = upperItem;
                upperItem.getHarmIvs().add((IntervalInstance) currentInterval);
                ivIdx++;
            }
    }

    /**
     * Delegates to the IntervalSettings made in the constructor or copy(); after the empty
     * constructor alone intervalList is null.
     */
    public void updateIntervals() {
        intervalList.configure();
    }

    /**
     * Debug dump to standard output. With onlyWareintervalCreated set, only entries with a
     * non-null ware are printed. Each entry gets two lines: its text and index (plus the ware's
     * label), then its links, where fTick/lTick are the start/end markers and fItem/lItem the
     * end/start notes.
     */
    public void show2(String from, boolean onlyWareintervalCreated) {
        System.out.println("INTERVALSCollection show(" + from + ") size: " + size() + " begin ------------>");
        for (int i = 0; i < size(); i++) {
            IntervalWare interval = (IntervalWare) get(i);
            app.interval.IntervalWare wIv = (app.interval.IntervalWare) interval.ware;
            if (!onlyWareintervalCreated || (onlyWareintervalCreated && wIv != null)) {
                String line = "" + interval + " " + interval.index;

                if (wIv != null)
                    line += " " + wIv.label;

                System.out.println(line);

                IntervalData ivLinks = (IntervalData) interval.links;
                line = "";
                if (ivLinks.startMarker != null)
                    line += "fTick: " + ivLinks.startMarker.index;

                if (ivLinks.endMarker != null)
                    line += " lTick: " + ivLinks.endMarker.index;

                if (ivLinks.endNote != null)
                    line += " fItem: " + ivLinks.endNote.index + " " + ivLinks.endNote;

                if (ivLinks.startNote != null)
                    line += " lItem: " + ivLinks.startNote.index + " " + ivLinks.startNote;

                line += " valid:" + interval.validInterval;

                System.out.println(line);
            }
        }
        System.out.println("IntervalsCollection show() size: " + size() + " end ------------<");
    }

} // IntervalCollection
