/*
 * Time-signature entry whose ware is a TimeSignatureUnit. It tells whether a tick index falls on a
 * measure or beat boundary, using the running sums stored on the preceding tick.
 */
package header;

import app.ware.Item;
import app.ware.Model;
import app.ware.Ware;
import jniz.e.a.notation.note.NoteDuration;
import jniz.timesignature.units.TimeSignatureUnit;

public class TimeSignature extends Item
{
	
 public TimeSignature(Model model,Ware tsUnit, int index) {
	 super(model,tsUnit,index,new TimeSignatureState(model));
	 this.links.owner=this;
 }

 
 /**
  * Tick 0 is always aligned. Otherwise the preceding tick's sums, divided by the unit's duration,
  * must give a whole number: sums 3/2 over duration 3/4 give 12/6 = 2.0, so the tick is aligned.
  */
 public boolean isAligned(int tickIdx) {
	if (tickIdx==0) return true; 
    NoteDuration wd = model.cards.getDuration(((TimeSignatureUnit)(this.ware)).durationIdx);  
	int numeratorSum=model.ticks.getTick(tickIdx-1).numeratorSum*wd.denominator;
	int denominatorSum=model.ticks.getTick(tickIdx-1).denominatorSum*wd.numerator;
	float result= (float)numeratorSum/(float)denominatorSum;  
 
	if ( result == (int)result ) {
			  return true;
	 }
	 else
	   return false;
 }

 
 public boolean isBeatAligned(int tickIdx) {
	 if (tickIdx==0) return true; 
	    NoteDuration wd = model.cards.getDuration(((TimeSignatureUnit)(this.ware)).durationIdx);  
		int numeratorSum=model.ticks.getTick(tickIdx-1).numeratorSum*wd.denominator;
		int denominatorSum=model.ticks.getTick(tickIdx-1).denominatorSum*wd.numerator;
		float result= (float)numeratorSum/(float)denominatorSum;  
	 
		// A whole count must also be a multiple of 3 when noteCount is, or else even when
		// noteCount is even. Any other noteCount yields false.
		if (result == (int)result) {
			if (((TimeSignatureUnit)(this.ware)).noteCount%3==0)  {
		      if ((int)result%3==0 ) return true; else return false;
			}
			else
			if (((TimeSignatureUnit)(this.ware)).noteCount%2==0)
				  if ((int)result%2==0 ) return true; 
		 } 
		 return false;
 }

 
	public Boolean isSameTick(TimeSignature ts)
	{
	// Compares unit object identity, not contents.
	if (this.ware==ts.ware) return true;
	else
	  return  false;
	}	

		
}
