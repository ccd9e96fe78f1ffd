/*
 * Holds a score's items in one flat list, tick-major, so the item for tick t and voice v sits at t
 * * voices + v. Moving by voices.size() steps one tick along the same voice. Methods walk that
 * stride to keep same-voice neighbour links and tie start/end references consistent when ticks are
 * removed or notes change. copy() must run before relinkAll(): copies start unlinked and are then
 * wired by index against the source list. tickOffset and currentItem are scratch state written by
 * updateTick().
 */
package error;

import java.util.ArrayList;

import jniz.config.Loggable;
import app.util.Nested;
import app.ware.EntryList;
import app.ware.Item;
import app.ware.Model;
import app.keyboard.KeyboardCollection;
import app.keyboard.KeyboardWare;
import game.Tick;
import app.music.intervals.IntervalWare;
import app.music.keysig.KeyCollection;
import jniz.e.a.notation.note.NoteDuration;

// score items stored tick by tick, one per voice (index = tick * voices + voice)
public class ItemCollection extends EntryList implements Loggable {

    @Nested public KeyboardCollection noteData;

    protected int tickOffset;
    protected ScoreItem currentItem;

    public ItemCollection(Model m) { super(m); }
    public ItemCollection(Model m, KeyCollection wtC) {
        super(m);
        initKeyboard(wtC);
    }

    private void initKeyboard(KeyCollection wtC) {
        noteData = new KeyboardCollection(model, new ArrayList<>(), wtC);
    }

    /**
     * Returns null instead of throwing for an index outside 0..size()-1.
     */
    public ScoreItem getItem(Integer idx) {
        if (idx >= 0 && idx < size()) { return (ScoreItem) get(idx);}
        return null;
    }

    /**
     * m.scoreItems is set before the items are copied so that the later relinkAll() resolves into this
     * new collection. noteData is shared, not copied.
     */
    public ItemCollection copy(Model m) {
        // The one-argument constructor leaves noteData unset; it is assigned below by reference,
        // so both collections share it.
        ItemCollection itC = new ItemCollection(m);
        m.scoreItems = itC;
        itC.model = m;
        itC.noteData = noteData;
        for (Item e1: this) {
            ScoreItem i1 = (ScoreItem) e1;
            // Each copy lands at its source's position, which relinkAll() relies on when matching
            // items by index.
            itC.add(i1.copy(m));
        }
        return itC;
    }

    /**
     * ec is the source list; every note of every tick in this model is matched to the source item
     * at its own index, then gets its references and link data rebuilt from it.
     */
    public void relinkAll(EntryList ec) { // relink after copying
        for (Item e1 : model.ticks) {
            for (Item e2 : ((Tick) e1).getNotes()) {
                ((ScoreItem) e2).relink(ec);
                ((ScoreItem) e2).restore(ec);
            }
        }
    }

    /**
     * Removing at one index voices.size() times drops the whole tick, since each removal shifts
     * the rest down; e.g. with 2 voices and tickIdx 3, items 6 and 7 go, then items 4 and 5 are
     * joined to the items that slid into 6 and 7.
     */
    public void removeTick(int tickIdx) {
        int itemIdx = tickIdx * model.voices.size();
        for (int i = 0; i < model.voices.size(); i++) { remove (itemIdx); }

        itemIdx -= model.voices.size();
        for (int i = 0; i < model.voices.size(); i++) {
            // Each voice first ends at itself and is joined forward only if a later tick remains.
            getItem(itemIdx + i).nextSameVoiceItem = getItem(itemIdx + i);

            if (tickIdx < model.ticks.size() - 1) {
                getItem(itemIdx + i).nextSameVoiceItem = getItem(itemIdx + i + model.voices.size());
                getItem(itemIdx + i + model.voices.size()).prevSameVoiceItem = getItem(itemIdx + i);
            }
            // Recomputes endItem along the tie chain that reaches this item, now that the list is
            // shorter.
            updateTieEnd(((ScoreItem) get(itemIdx + i)).startItem);
        }
    }

    /**
     * Removes ticks fTickIdx..lTickIdx inclusive after joining the tick before the range to the
     * tick after it, voice by voice; e.g. with 3 voices and ticks 2..4, items 3, 4, 5 are linked
     * to 15, 16, 17, then 9 items are removed at index 6 and renumber() refreshes indexes.
     */
    public void removeTicks(int fTickIdx, int lTickIdx) {
        int itemIdx = fTickIdx * model.voices.size();

        for (int i = (fTickIdx-1) * model.voices.size(); i >= 0 && i < itemIdx; i++) {
            getItem(i).endItem = getItem(i);
            getItem(i).nextSameVoiceItem = getItem(i);}

        int i = (fTickIdx-1) * model.voices.size();
        int j = (lTickIdx+1) * model.voices.size();
        int k = 0;
        // Joins nothing when no tick precedes or follows the range, leaving the self-links set
        // above.
        while ( (i >= 0 && j >= 0 && j < size()) && k < model.voices.size()) {

            getItem(i).nextSameVoiceItem = getItem(j); // previous item (leftOut) - TAKE( i ) - GIVE( j ) next item (leftIn)
            getItem(j).prevSameVoiceItem = getItem(i);
            getItem(i).endItem = getItem(i);
            i++; j++; k++;
        }

        for (int i1 = fTickIdx; i1 <= lTickIdx; i1++) {
            for (int j1 = 0; j1 < model.voices.size(); j1++) { remove (itemIdx); }
        }

        renumber();
    }

    /**
     * Returns the first later item in the voice whose startItem is not the argument, i.e. the
     * first item outside the tie started by item; if none, the last item of the voice, or item
     * itself in the last tick.
     */
    public ScoreItem nextInVoice(ScoreItem item) { // set to the first next ITEM different from the one passed as argument
        int idx = item.index + model.voices.size();
        ScoreItem nextItem = item;
        while ( idx < size()) {
            nextItem = (ScoreItem) get(idx);
            if (nextItem.startItem != item) {
                return (ScoreItem) get(idx);
            }
        idx += model.voices.size();	}

        return nextItem;
    }

    public ScoreItem nextTickItem(ScoreItem item) {
        if (item.getTickIdx() < model.ticks.size()-1 ) {
            return (ScoreItem) get(item.index + model.voices.size()); }
        return item;
    }

    public ScoreItem prevTickItem(ScoreItem item) {
        // same voice in the previous tick, or the item itself at the first tick
        if (item.getTickIdx() > 0 ) { return (ScoreItem) get(item.index - model.voices.size()); }
        return item;
    }

    /**
     * Makes the item at (tickIdx, vIdx) a continuation of updItem that ends at itemEnd. Its
     * duration is the tick's, moved to the preceding entry of model.cards.durations.wares when
     * updItem's note has isNote set.
     */
    public void updateItem(ScoreItem updItem, ScoreItem itemEnd, int tickIdx, int vIdx) {
        ScoreItem item = (ScoreItem) get((tickIdx * model.voices.size()) + vIdx);
        item.startItem = updItem;
        ((ItemData) item.links).kbNote = item.getTick().getWareDuration();
        if (updItem.getNote().isNote)
            ((ItemData) item.links).kbNote = (NoteDuration) model.cards.durations.wares.get(item.getTick().getWareDuration().index - 1);
        item.ware = updItem.ware;

        item.setAccidental(updItem.getAccidental());
        item.accDiff = updItem.accDiff;
        item.endItem = itemEnd;
    }

    /**
     * Scans forward while items share itemStart as startItem, steps back to the last, and points
     * every item's endItem at it; e.g. with 2 voices, if items 1, 3 and 5 start at item 1 but 7
     * does not, items 1, 3, 5 end at item 5. Nothing changes if itemStart is not its own
     * startItem.
     */
    public void updateTieEnd(ScoreItem itemStart) {
        int lastIdx = itemStart.index;
        int idx = itemStart.index;    // first tick position (melodic) + voice idx
        while ((lastIdx < size()) && (itemStart == ((ScoreItem) get(lastIdx)).startItem)) {
             lastIdx+= model.voices.size();	} // increases index to the NEXT tick position (melodic) + voice idx
        lastIdx -= model.voices.size();

        while (idx <= lastIdx) {
            ((ScoreItem) get(idx)).endItem = (ScoreItem) get(lastIdx);
            idx += model.voices.size(); }
    }

    /**
     * Like updateTieEnd() with the last index given: items from itemStart.index up to lastItemIdx,
     * in steps of voices.size(), all point their endItem at it.
     */
    public void setTieEnd(ScoreItem itemStart, int lastItemIdx) {
        int idx = itemStart.index;    // first tick position (melodic) + voice idx

        while (idx <= lastItemIdx) {
            ((ScoreItem) get(idx)).endItem = (ScoreItem) get(lastItemIdx);
            idx += model.voices.size();
        }
    }

    /**
     * Only items continuing a tie get their duration reset, by the same rule as updateItem().
     */
    public void updateTick(int tickIdx) {
        tickOffset = tickIdx * model.voices.size();

        for (int i = 0; i < model.voices.size(); i++) {
            currentItem = getItem(tickOffset + i);
            if (currentItem.startItem != currentItem) {
                ((ItemData) currentItem.links).kbNote = model.ticks.getTick(tickIdx).getWareDuration();
                if (currentItem.startItem.getNote().isNote)
                    ((ItemData) currentItem.links).kbNote = (NoteDuration) model.cards.durations.wares.get( model.ticks.getTick(tickIdx).getWareDuration().index-1);
            }
        }
    }

    /**
     * Compares only the first size() items, so extra items in itc are ignored; a null in itc
     * counts as different.
     */
    public Boolean isSameAs(ItemCollection itc) {
        for (int i = 0; i < size(); i++) {
            if (itc.get(i)==null || !((ScoreItem) get(i)).isEquivalent((ScoreItem) itc.get(i))) {
                return false ;

            }
        }
        return true;
    }

    public void clearNotes() { noteData.loadLabels(); }

    public void show3(String from, boolean onlyKbNotesCreated) {
        showItems(from, onlyKbNotesCreated, this, model.voices.size());
    }

    /**
     * Debug dump to standard output, two lines per item: tie start and end, position, pitch data,
     * tick and voice; then interval indexes, neighbours, nht and accidental. onlyKbNotesCreated
     * skips items without a kbNote.
     */
    public void showItems(String from, boolean onlyKbNotesCreated, ArrayList<Item> items, int vSize) {

        System.out.println("ITEMSCollection show("+from+") size: "+items.size()+" begin ------------>");
        for (int i = 0; i < items.size(); i++) {
            ScoreItem item = (ScoreItem) items.get(i);
            if (!onlyKbNotesCreated || (onlyKbNotesCreated&&(((ItemData) item.links).kbNote != null)) ) {
                String text = item.toString().substring(item.toString().indexOf('@'));
                text+= " start: "+item.startItem.index+" "+item.startItem.toString().substring(item.startItem.toString().indexOf('@'));
                text+= " end: "+item.endItem.index+" "+item.endItem.toString().substring(item.endItem.toString().indexOf('@'));
                text+= " idx:"+item.index;
                text+= " tickIdx:"+item.getTickIdx();
                text+= " voiceIdx:"+item.getVoiceIdx();
                if (((ItemData) item.links).kbNote != null) text+= " "+((ItemData) item.links).kbNote.label;
                KeyboardWare kbNote = (KeyboardWare) item.ware;
                if (kbNote != null) {
                    // The same pitch as getSt().
                    text+= " ST:"+(kbNote.semitones+item.accDiff);
                    text+= " basicSt:"+kbNote.basicSt;
                    text+= " octave:"+kbNote.octave;
                    text+= " degree:"+kbNote.degree;
                    text+= " kbdRge:"+kbNote.kbdRange; }
                ItemData itemLinks = (ItemData) item.links;
                text+= " Tick:"+itemLinks.tick.index;
                text+= " Voice:"+itemLinks.voice.index;
                text+= " prevTie:"+item.prevTie;
                text+= " nextTie:"+item.nextTie;
                // A separator opens each tick, and its first item is tagged with the tick number i
                // / vSize.
                if (items.indexOf(item) % vSize == 0) {
                    System.out.println("================================================================================================================================================");
                    text+= " ==> "+i/vSize; }
                System.out.println(text);

                String text0;
                text0 = "  MelIvs:";
                for (IntervalWare iv : ((ItemData) item.links).melodyIvs) {
                    text0+= " " +iv.index; }
                text0+= " melSameVoiceIvs:";
                for (IntervalWare iv : ((ItemData) item.links).melSameVoiceIvs) {
                    text0+= " " +iv.index; }
                text0+= " melDiffVoicesIvs:";
                for (IntervalWare iv : ((ItemData) item.links).melDiffVoicesIvs) {
                    text0+= " " +iv.index; }
                text0+= " HarmIvs:";
                for (IntervalWare iv : ((ItemData) item.links).harmIvs) {
                    text0+= " " +iv.index; }

                text0+= " prvSamVoice:"+item.prevSameVoiceItem.index+" "+item.prevSameVoiceItem.toString().substring(item.prevSameVoiceItem.toString().indexOf('@'));
                text0+= " nxtSamVoice:"+item.nextSameVoiceItem.index+" "+item.nextSameVoiceItem.toString().substring(item.nextSameVoiceItem.toString().indexOf('@'));
                if (item.nht != null) {
                    text0+= " nht: "+item.nht.index+" confirm: "+item.confirm; }
                text0+= " acc:"+item.getAccidental().value;
                text0+= " accDiff:"+item.accDiff;
                System.out.println(text0);
            }
        }
        System.out.println("ItemsCollection show("+from+") ------------<");
    }
}
