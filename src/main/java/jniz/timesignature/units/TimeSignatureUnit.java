/*
 * Time-signature ware carrying an index into the model's duration cards and a note count used for
 * beat checks.
 */
package jniz.timesignature.units;

import app.ware.Ware;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import jniz.e.a.notation.note.NoteDuration;

public class TimeSignatureUnit extends Ware {

	public int durationIdx;
    public int noteCount;
    
	public TimeSignatureUnit(WaresCollection p,int i,WareView wareView,WarePlayer wareAudio ,String n,int wareDurationIdx,int nbrNotes)
	{
		super(p,i,n,wareView,wareAudio);
	    this.durationIdx=wareDurationIdx;
	    this.noteCount=nbrNotes;
	}
	 
public float computeRatio( int numeratorSum, int denominatorSum , NoteDuration  wd ) {
		    int measureDurationNumerator=wd.numerator;
			int measureDurationDenominator=wd.denominator;
			  // A zero denominator sum returns 0 instead of dividing. Otherwise sums 3/2 over
			  // duration 3/4 give 12/6 = 2.0.
			  if (denominatorSum == 0) return 0;
			
				float result = (float)(numeratorSum*measureDurationDenominator)
  		    /(float)     
           (denominatorSum*measureDurationNumerator);
			
					return result;
		  }



}
