/*
 * Adds and removes voices (tracks) of the shared model and keeps every per-tick structure in step
 * with them. Voices are grouped in order as G key, then F key, then percussion, and the add
 * methods clamp the requested position into the chosen group before insertVoice runs. Items are
 * laid out tick by tick, at tick index times voice count plus voice index, so inserting or
 * removing a voice touches one item per tick. Chord item lists, intervals, numbering and per-tick
 * lists are then rebuilt, and the frame is fully refreshed from the new voice counts.
 */
package control;

import javax.swing.JOptionPane;

import jniz.config.Loggable;
import app.ware.Item;
import app.ware.Model;
import app.chord.ChordNotes;
import app.music.intervals.IntervalCollection;
import error.ItemData;
import error.ScoreItem;
import jniz.e.a.notation.note.NoteDuration;
import game.Tick;
import game.TickData;
import music.track.Track2;
import music.ware.KeySignature;
import music.ware.NoteWare;
import app.util.LanguageField;
import app.util.Nested;

/**
 * Class responsible for editing and/or verifying the items linked to the voices of the current score.
 */
@Nested
public class VoiceController implements Loggable {
    @LanguageField
    private String remove_voice = "This action will remove the voice! Do you want to continue?";
    
    protected MainController controller;
    /** Local reference to the work model */
    protected Model score;
    /** Pseudo-referencing an item */
    protected ScoreItem newItem;
    
    public VoiceController(MainController controller) {
	this.controller = controller;
	score = this.controller.model;
    }
    
    public KeySignature getVoice(int idx) {
	return ((KeySignature)((Item)score.voices.get(idx)).ware.symbol);
    }
    
    public NoteWare getVoiceType(int idx) {
	return (NoteWare)((Item)score.voices.get(idx)).ware;
    }

    /** Advance by a step the durations of the current voice */
    public void advanceVoiceNotes(int vIdx) {
	for (ScoreItem it : score.voices.getTrack(vIdx).getEvents()) {
	    // Rests are skipped; each note takes the next entry of the duration list after its own
	    // index.
	    if (!it.getNote().isNote) continue;
	    ((ItemData)it.links).kbNote = (NoteDuration)score.cards.durations.wares.get(it.getNote().index + 1);
	}
	score.launcher.window.mainFrame.refresh(false);
    }
    
    /** Add a new voice to the upper voice group */
    public void addFirstVoice(int vIdx) {
	int insertVoiceIdx = 0;
	// The position is clamped into the G key group, from 0 up to its count. For example, with 2 G
	// key voices, vIdx 5 inserts at 2.
	if (controller.launcher.settings.getGKeyTrackCount() == 0) insertVoiceIdx = 0;
	else if (vIdx < controller.launcher.settings.getGKeyTrackCount()) insertVoiceIdx = vIdx;
	else insertVoiceIdx = controller.launcher.settings.getGKeyTrackCount();
	insertVoice(insertVoiceIdx, score.voices.waresCollection.gKey);
    }
    
    /** Add a new voice to the middle voice group */
    public void addMiddleVoice(int vIdx) {	
	int insertVoiceIdx = 0;
	// The position is clamped into the F key group, after the G key voices. For example, with 2 G
	// key and 3 F key voices, vIdx 1 gives 2, vIdx 4 stays 4 and vIdx 7 gives 5.
	if (controller.launcher.settings.getFKeyTrackCount() == 0) insertVoiceIdx = controller.launcher.settings.getGKeyTrackCount();
	else if (vIdx <= controller.launcher.settings.getGKeyTrackCount()) insertVoiceIdx = controller.launcher.settings.getGKeyTrackCount();
	else if (vIdx < (controller.launcher.settings.getGKeyTrackCount() + controller.launcher.settings.getFKeyTrackCount())) insertVoiceIdx = vIdx;
	else insertVoiceIdx = controller.launcher.settings.getGKeyTrackCount() + controller.launcher.settings.getFKeyTrackCount();
	insertVoice(insertVoiceIdx, score.voices.waresCollection.fKey);
    }
    
    /** Add a new voice to the lower voice group */
    public void addLastVoice(int vIdx) {
	int insertVoiceIdx = 0;
	// The position is clamped into the percussion group, from the end of the F key voices up to
	// the voice count.
	if (controller.launcher.settings.getPercussionTrackCount() == 0) insertVoiceIdx = controller.launcher.settings.getGKeyTrackCount() + controller.launcher.settings.getFKeyTrackCount();
	else if (vIdx <= (controller.launcher.settings.getGKeyTrackCount() + controller.launcher.settings.getFKeyTrackCount())) insertVoiceIdx = controller.launcher.settings.getGKeyTrackCount() + controller.launcher.settings.getFKeyTrackCount();
	else if (vIdx < score.voices.size()) insertVoiceIdx = vIdx;
	else insertVoiceIdx = score.voices.size();
	insertVoice(insertVoiceIdx, score.voices.waresCollection.percuKey);
    }
    
    /**
     * Add a new voice at a desired position */
    protected void insertVoice(int vIdx, NoteWare key) {
	// The voice is added before items are created, so voices.size() below already counts it.
	score.voices.add(vIdx, new Track2(score, key, vIdx, score.voices));
	score.voices.renumber();
	for (Item t : score.ticks) {
	    // Ticks are visited in order, so earlier insertions have already shifted the list. For
	    // example, with 2 voices and an insert at 1, the new items land at 1, 4 and 7.
	    newItem = new ScoreItem(score, score.scoreItems.noteData.nullKey, t.index * score.voices.size() + vIdx, vIdx, ((Tick)t).getWareDuration(), (Tick)t);
	    ((Tick)t).getNotes().add(vIdx, newItem);
	    score.scoreItems.add(newItem.index, newItem);
	}
		for (Item block : score.chords) {
		    ((ChordNotes)block.links).gatherItems();
		}
		// The interval collection is replaced, not updated, because every item index has moved.
		score.intervals = new IntervalCollection(score);
		score.renumberAll();
		for (Item t : score.ticks) {
		    ((TickData)t.links).initLists();
		    for (Item it : ((Tick)t).getNotes()) {
			((ItemData)it.links).initLists();
		    }
		}
		score.intervals.rebuildAll();
		score.voices.countKeys(); // the view is rebuilt from the voice counts
		score.launcher.window.mainFrame.refresh(true);
    }
    
    /** Remove the desired voice */
    public void removeVoice(int vIdx) {
	// The user is asked first; an out-of-range index is checked only after a yes.
	if (JOptionPane.showConfirmDialog(null, remove_voice) != JOptionPane.YES_OPTION) return;
	if (vIdx < 0 || vIdx >= score.voices.size()) return;
	// each removal shifts the following items down by one
	for (int i = vIdx; i < score.scoreItems.size(); i += score.voices.size() - 1) {
	    score.scoreItems.remove(i);
	}
	for (Item t : score.ticks) {
	    ((Tick)t).getNotes().remove(vIdx);
	}
		for (Item block : score.chords) {
		    ((ChordNotes)block.links).gatherItems();
		}
		// The track is removed only after its items, because the step above needs the old voice
		// count.
		score.voices.remove(vIdx);
		score.voices.renumber();
		score.intervals = new IntervalCollection(score);
		score.renumberAll();
		for (Item t : score.ticks) {
		    ((TickData)t.links).initLists();
		    for (Item it : ((Tick)t).getNotes()) {
			((ItemData)it.links).initLists();
		    }
		}
		score.intervals.rebuildAll();
		score.voices.countKeys(); // the view is rebuilt from the voice counts
		score.launcher.window.mainFrame.refresh(true);
    }
    
    public Integer getVoiceCount() { return score.voices.size(); }
    
    public Track2 getVoiceItem(int idx)
    {
	return (Track2)score.voices.get(idx);
    }
    
    public String getRemove_voice() {
 	return this.remove_voice;
     }

     public void setRemove_voice(String remove_voice) {
 	this.remove_voice = remove_voice;
     }
}
