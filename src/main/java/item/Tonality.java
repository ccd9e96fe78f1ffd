/*
 * Key entry at one tick that remembers in tonStart where its run begins. A new entry starts its
 * own run until linkTo or setTonStart points it elsewhere.
 */
package item;

import app.ware.EntryList;
import app.ware.Model;
import app.ware.Ware;

public class Tonality extends app.ware.Item 
{
  private Tonality tonStart;


	public Tonality(Model m,Ware tonalityUnit, int index) {
	  super(m,tonalityUnit,index,new TonalityState(m));
	  this.links.owner=this;
      tonStart=this;
	}

	public Tonality copyFor(Model model){
		Tonality ton= new Tonality(model,ware,this.index);
		
		return ton;		
		
	}
	

	public void linkTo(EntryList ec){
	 // Finds ec's entry at this index, then takes the entry of model.tonalities at that entry's
	 // run-start index.
	 this.tonStart=(Tonality)model.tonalities.get(((Tonality)ec.get(this.index)).tonStart.index);		
	}
	
	
	   public Boolean isSameAs(Tonality t)
		{
		if (this.ware.index==t.ware.index && tonStart.index==t.tonStart.index) return true;
		else
		  return  false;
		}

	public Tonality getTonStart() {
		
		return tonStart;
	}

	public void setTonStart(Tonality tonStart) {
		this.tonStart = tonStart;
	}

	
	
}
