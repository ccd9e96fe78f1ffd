/*
 * Starts with one time signature at position 0, built from a freshly created set of units, and
 * reads its duration through the model's cards.
 */
package header;

import java.util.ArrayList;

import app.ware.EntryList;
import app.ware.Item;
import app.ware.Model;
import app.ware.Ware;
import jniz.e.a.notation.note.NoteDuration;
import jniz.timesignature.units.TimeSignatureUnit;
import jniz.timesignature.units.TimeSignatureUnits;

//A TimeSignatureCollection manages data related to TimeSignature 

public class TimeSignatureCollection extends EntryList
{
 public TimeSignatureUnits units; 
 

	public TimeSignatureCollection(Model m,int tsIdx)
	{
	super(m);		
	initialize(tsIdx);	
	}

 
  private void initialize(int tsIdx) {
	   
	   this.units=new TimeSignatureUnits(new ArrayList<Ware>());
	   // tsIdx picks a unit by its creation order. setTimeSignature, current and getFirstDuration
	   // all work on entry 0.
	   add(new TimeSignature(model,units.wares.get(tsIdx),0));
	    
  }


  /**
   * Swaps the unit in place rather than adding an entry.
   */
  public void setTimeSignature(TimeSignatureUnit wts) {
	  ((Item)get(0)).ware=wts ;
  }
		  
	
	public TimeSignature current() {
		return ((TimeSignature)get(0));
	}
	

	public NoteDuration getFirstDuration() {
		TimeSignatureUnit firstWts = (TimeSignatureUnit)((TimeSignature)get(0)).ware;
		return model.cards.getDuration(firstWts.durationIdx);
	}

	
	public TimeSignatureUnit getUnit(int idx) 
	{
	return (TimeSignatureUnit)units.wares.get(idx);
	}
 

	
	public Boolean isSameAs(TimeSignatureCollection tsc)
	{
		// Walks only this collection's length; a null entry in the other collection means not
		// equal.
		for (int i=0;i<size();i++) {
		   if (tsc.get(i)==null) return false;
	
		   if (!((TimeSignature)get(i)).isSameTick((TimeSignature)tsc.get(i))) return false;
		}		
        return true;
		
	}
	
}
