/*
 * Builds display labels for every key ware that contains all selected semitones, and keeps the
 * capability's option map in step. When capability.enabled is set, the pass records every matching
 * label in options and clears the flag. Otherwise, labels already present in options get @, and
 * options is replaced by just those.
 */
package item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import jniz.Launcher;
import jniz.Settings;
import jniz.config.Loggable;
import app.ui.chord.ChordSheetPanel;
import app.music.keysig.KeyWare;

public class TonalityLabelBuilder implements Loggable {
	    
	protected Launcher launcher;
	protected KeyWare tonality;
	protected Settings player;
	protected int chordIdx,pitchIdx;
	protected Boolean allPresent;
	public ArrayList<Integer> pitches; 
	public HashMap<String,Boolean> usedNames;
	ArrayList<String> labels;
    String label;
    ChordSheetPanel capability;
    public ArrayList<KeyWare> tonalities;
 
    
public TonalityLabelBuilder(Launcher launcher,ChordSheetPanel cap) {
    this.launcher=launcher;        
    this.capability=cap;
    this.player=this.launcher.settings;
}	


public ArrayList<String> buildLabels() {
	this.labels = new ArrayList<String>();
	tonalities= new ArrayList<KeyWare>();        
    this.capability.tickEvents=new ArrayList<>();
    this.pitches= new ArrayList<Integer>();
	    // Entries of -1 are skipped; the remaining pitches are then sorted high to low.
	    for (Integer i : capability.semitones) {
	  	   if (i != -1) { 
	  		   pitches.add(i);
	  		 }
	  	} 
		Collections.sort(pitches,Collections.reverseOrder());
		this.usedNames=new HashMap<String, Boolean>();
		// Values are reset to false but keys are kept, so options.get below is non-null only for
		// labels already present.
		for (String key : this.capability.options.keySet())
			this.capability.options.put(key,false);
    for (int i=0;i<this.launcher.project.model.tonalities.units.wares.size();i++) {
    	this.allPresent=true;
	    this.tonality=(KeyWare)(this.launcher.project.model.tonalities.units.wares.get(i));
	    // a tonality qualifies only if every selected pitch belongs to it
	    for (this.chordIdx=0;this.chordIdx<pitches.size();this.chordIdx++) {
	    for (this.pitchIdx=0;this.pitchIdx<this.launcher.model.scoreItems.noteData.keys[this.tonality.index].length;this.pitchIdx++)
	    	 {
	    	    if(pitches.get(chordIdx)==this.launcher.model.scoreItems.noteData.keys[this.tonality.index][this.pitchIdx].semitones)
	    	    break;
	    	 }  
		    // If pitchIdx reached the key's length, the pitch was not found, so this key fails.
		    if (this.pitchIdx==this.launcher.model.scoreItems.noteData.keys[this.tonality.index].length)
			   {this.allPresent=false;
			    break;}
	    }
	    if (this.allPresent) {
	    	label=this.tonality.label;
			// Two flats turn label L into "L (2b)", and sharps are appended the same way with #.
			if (tonality.countFlats()>0)
				label+=" ("+tonality.countFlats()+"b)";
			if (tonality.countSharps()>0)
				label+=" ("+tonality.countSharps()+"#)";
			
	    	if (this.capability.enabled)
			  this.capability.options.put(this.tonality.label,true); else
		    { if (this.capability.options.get(this.tonality.label)!=null) 
			    { usedNames.put(this.tonality.label,true);
			      label+="@";
		        }
		    }  
	    	this.labels.add(label);
	    	this.tonalities.add(this.tonality);
	    }
    }
    if (this.capability.enabled) this.capability.enabled=false; else 
    this.capability.options=this.usedNames;
	    
	return this.labels;

}	
		
	

}
