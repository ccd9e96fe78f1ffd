/*
 * Per-tick list of Tonality entries over a shared KeyCollection of key wares, with the root at
 * index 0 chosen from the launcher settings. Inserting at a tick continues the previous entry's
 * run, and removal keeps the root. Copies share the units and the localized mode-name array, and
 * they need linkTonalities to rebuild run starts.
 */
package item;

import java.util.ArrayList;

import app.util.LanguageField;
import app.util.Nested;
import app.ware.EntryList;
import app.ware.Item;
import app.ware.Model;
import app.ware.Ware;
import app.harmony.chord.ChordSet;
import app.music.keysig.KeyCollection;
import app.music.keysig.KeyWare;

public class TonalityCollection extends EntryList
{
 @Nested
 public KeyCollection units;
 @LanguageField
 private String major="Major";
 @LanguageField
 private String minor="minor";
 
 /**
  * Filled from major and minor by applyModes. The same array object is handed to copies and
  * returned by getModes.
  */
 private String[] modes={"",""};
 
	public TonalityCollection(Model model,ChordSet wareChordsC)
	{
		super(model);		
	    this.createUnits(wareChordsC);		
	}
	


	public TonalityCollection(Model model,TonalityCollection tonsC)
	{
		super(model);		
	    // Shares the units and starts with no entries; copyFor fills them.
	    this.units=tonsC.units;
	}
 
  private void createUnits(ChordSet wareChordsC) {
	   
	   this.units=new KeyCollection(model, new ArrayList<Ware>(),wareChordsC);
	     addFirstTonality();  
  }

  
  public void addFirstTonality() {
	  	add(new Tonality(model, this.units.getWare(this.model.launcher.settings.getFirstTonIdx()),0));	  
  }



	/**
	 * Installs the copy as model.tonalities before copying entries, and shares the modes array. Copied
	 * entries start their own runs until linkTonalities is called.
	 */
	public TonalityCollection copyFor(Model model) 
	    {
		TonalityCollection tonsC= new TonalityCollection(model,this);
        tonsC.model=model;
	   	model.tonalities=tonsC;
	   	model.tonalities.modes=this.modes;
		for (int i=0;i<this.size();i++) {
			 tonsC.add(((Tonality)get(i)).copyFor(model));
		 }						
		  return tonsC;
	    }
	


	//Inserts a tonality at tickIdx that continues the previous one
	public Tonality getOrCreateTonality(int tickIdx) 
	{
		// Tick 0 returns the root without inserting. Any other tick gets a new entry at tickIdx,
		// taking ware and run start from the entry at tickIdx-1.
		if (tickIdx==0) return (Tonality)get(0);

		add(tickIdx, new Tonality(model,this.get(tickIdx-1).ware,tickIdx));	
		((Tonality)this.get(tickIdx)).setTonStart(((Tonality)this.get(tickIdx-1)).getTonStart());
		
		return (Tonality)get(tickIdx);				 
	}


	public void linkTonalities(EntryList ec) {
		
     for (Item ton : this) 				
	    {((Tonality)ton).linkTo(ec);	
	    }
	}


  public void removeRange(int fTickIdx, int lTickIdx) {
     
	// Index 0 is raised to 1 so the root tonality is never removed.
	if (fTickIdx==0) fTickIdx=1;
	// Removes at the same position on each pass as later entries move down; a range of 0..3
	// becomes 1..3 and removes three entries.
	for (int i=fTickIdx;i<=lTickIdx;i++) 	 
       remove(fTickIdx);    
   		
    renumber();
  }
  
	
	public Tonality getTonality(Integer idx) 
	{
	return (Tonality)get(idx);
	}
	
	
	public Tonality getFirstTonality() 
	{
	return (Tonality)get(0);
	}

	
	
  private void applyModes() {
    modes[0]=major;
    modes[1]=minor;
  }

  public void reloadModeNames() {
    units.setLocalNames();
    // The lookups run before applyModes so the shared modes array receives the refreshed names.
    major=model.launcher.project.lookup("major",major);
    minor=model.launcher.project.lookup("minor",minor);
    applyModes();
  }
	
  public Tonality getRootTonality() {
	return (Tonality)get(0);
  }
	
	
	public Boolean isSameAs(TonalityCollection tc)
	{
		// Walks only this collection's length; a null entry in tc counts as different.
		for (int i=0;i<size();i++) {
		   if (tc.get(i)==null) return false;
	
		   if (!((Tonality)get(i)).isSameAs((Tonality)tc.get(i))) return false;
		}		
        return true;
		
	}
	
	
 public void printState(String from)
  {
  System.out.println("TONALITIESCollection show("+from+") size: "+this.size()+" begin ------------>");		
	  	for (int i=0; i<this.size(); i++)
	    {	Tonality tonality=(Tonality)this.get(i);
 	        String str=tonality+" Tonality Idx: "+tonality.index; 	
				KeyWare wareTonality= (KeyWare)tonality.ware;
	         	if (wareTonality!=null)
	           str+=" "+wareTonality.label+" " ;
	            str+=" TonStart: "+tonality.getTonStart();
				System.out.println(str);
		}
		System.out.println("TonalitiesCollection show("+from+") ------------<");
  }


public String[] getModes()    { return modes; }
 
	
}
