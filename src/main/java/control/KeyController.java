/*
 * Reads and changes the key ware held in each tick's Tonality of the shared model, and spreads a
 * key change over the run of ticks that follows it. Each Tonality points to the Tonality that
 * starts its run, and a self-linked entry begins a new run. propagateKey writes the key over that
 * run, resets the notes' accidentals, relinks the run starts and then asks the chord controller to
 * refresh the affected chords.
 */
package control;

import javax.swing.JOptionPane;

import jniz.config.Loggable;
import app.ware.Model;
import app.chord.Chord;
import error.ScoreItem;
import game.Tick;
import item.Tonality;
import app.music.keysig.KeyWare;
import app.util.LanguageField;

public class KeyController implements Loggable {
    protected MainController controller;
    /** Local reference to the work model */
    protected Model score;
    
    /* LANGUAGE FIELDS */
    @LanguageField
    private String different_keys = "Tons are different";

    public KeyController(MainController controller) {
	this.controller = controller;
	score = this.controller.model;
    }
    
    /** Get the current key ware */
    public KeyWare getCurrentKey() {
	return (KeyWare)score.tonalities.getRootTonality().ware;
    }
    
    /**
     * Set the key ware at the given tick index position, without propagating it */
    public void setKey(int tickIdx, KeyWare wt) {
	// Out-of-range indexes are ignored silently, and no run starts are relinked here, so
	// propagateKey must follow when the change should spread.
	if (tickIdx < 0 || tickIdx >= score.tonalities.size()) return;
	Tonality ton = (Tonality)score.tonalities.get(tickIdx);
	ton.ware = wt;
    }
    
    /**
     * Propagate a key from the initial fromTickIdx tick position to the
     * following ticks of the score.
     */
    public void propagateKey(int fromTickIdx) {
	Tonality ton = (Tonality)score.tonalities.get(fromTickIdx);
	ton.setTonStart(ton);
	if (score.ticks.size() == 0) return;
	// Keys are compared by reference of the ware; joining the previous tick's run keeps one start
	// for both.
	if (!(fromTickIdx <= 0) && ((Tonality)score.tonalities.get(fromTickIdx - 1)).ware == ton.ware) {
	    // Same key as the previous tick: link to its start
	    ton.setTonStart(((Tonality)score.tonalities.get(fromTickIdx - 1)).getTonStart());
	}
	int i = fromTickIdx;
	// The first tick is always written, and later ones only while they are not self-linked. For
	// example, with run starts at ticks 0 and 3, propagateKey(1) writes ticks 1 and 2 and stops at
	// 3.
	while (i < score.tonalities.size() && (i <= fromTickIdx || ((Tonality)score.tonalities.get(i)).getTonStart() != score.tonalities.get(i))) {
	    setKey(i, (KeyWare)ton.ware);
	    for (ScoreItem it : ((Tick)score.ticks.get(i)).getNotes()) {
		controller.scoreController.refreshItemDisplay(it);
		it.accDiff = 0;
		if (it.nht != null) {
		    it.setAccidental(score.summaries.accidentals.noAccidental);
		}
		// In a minor key, a note whose degree maps to 6 in sharpNumbers gets the tone definition's
		// seventhChord accidental.
		if (it.getNote().isNote && !it.getTick().getToneDefinition().major && it.getTick().getToneDefinition().sharpNumbers[it.getKbNote().degree] == 6) {
		    it.setAccidental(it.getTick().getToneDefinition().seventhChord);
		}
	    }
	    i++;
	}
	int j = i;
	// Following ticks that still hold the same key ware, by reference, get ton as their run start.
	while (j < score.tonalities.size() && ((Tonality)score.tonalities.get(j)).ware == ton.ware) {
	    ((Tonality)score.tonalities.get(j)).setTonStart(ton);
	    j++;
	}
	controller.chordController.updateRange(fromTickIdx, ((Chord)score.chords.get(fromTickIdx)).lastChord.index, false);
    }
    
    /** Check if a selected range of ticks is present in the same key */
    public boolean isSameKeyRange(int fTickIdx, int lTickIdx) {
	// Every tick is compared with the first one by key ware reference; the first mismatch shows
	// the different_keys dialog and returns false. An index at or past the chord count ends the
	// scan with true.
	for (int i = fTickIdx; i <= lTickIdx; i++) {
	    if (i >= score.chords.size()) break;
	    if (((Tonality)score.tonalities.get(fTickIdx)).ware != ((Tonality)score.tonalities.get(i)).ware) {
		JOptionPane.showMessageDialog(null, different_keys, "Jniz", JOptionPane.ERROR_MESSAGE);
		return false;
	    }
	}
	return true;
    }
    
    public Tonality getTone(int idx) {
	if (idx >= 0 && idx<score.tonalities.size())
	{
	    return (Tonality)score.tonalities.get(idx);
	}
	return null;
    }
    
    public KeyWare getKeyAt(int idx)
    {
	    return (KeyWare)score.tonalities.get(idx).ware;
    }
    
    public Boolean isSelfLinked(int idx) {
	    if (idx>=score.tonalities.size()){
	        return false;
	    }
	    // A tick whose run start is itself begins its own key run; an index at or past the size
	    // gives false.
	    if ((Tonality)score.tonalities.get(idx)==((Tonality)score.tonalities.get(idx)).getTonStart()){
	       return true;
	    }
	    return false;
    }
 
public String getDifferent_keys() {
	return this.different_keys;
}

public void setDifferent_keys(String different_keys) {
	this.different_keys = different_keys;
}
}
