/*
 * Creates the fixed catalog of nine time-signature units on construction and keeps each one both
 * in the inherited wares list and in its own public field. Each unit gets a fresh view and a null
 * player. The index passed to each unit equals its position in the list, and
 * TimeSignatureCollection's tsIdx and getUnit select by that position.
 */
package jniz.timesignature.units;

import java.util.ArrayList;

import jniz.config.Loggable;
import app.ware.Ware;
import app.ware.WaresCollection;
import jniz.timesignature.units.nineeight.NineEightUnit;
import jniz.timesignature.units.nineeight.NineEightView;
import jniz.timesignature.units.sixeight.SixEightUnit;
import jniz.timesignature.units.sixeight.SixEightView;
import jniz.timesignature.units.fourfour.FourFourUnit;
import jniz.timesignature.units.fourfour.FourFourView;
import jniz.timesignature.units.threeeight.ThreeEightUnit;
import jniz.timesignature.units.threeeight.ThreeEightView;
import jniz.timesignature.units.threefour.ThreeFourUnit;
import jniz.timesignature.units.threefour.ThreeFourView;
import jniz.timesignature.units.threetwo.ThreeTwoUnit;
import jniz.timesignature.units.threetwo.ThreeTwoView;
import jniz.timesignature.units.twoeight.TwoEightUnit;
import jniz.timesignature.units.twoeight.TwoEightView;
import jniz.timesignature.units.twofour.TwoFourUnit;
import jniz.timesignature.units.twofour.TwoFourView;
import jniz.timesignature.units.twotwo.TwoTwoUnit;
import jniz.timesignature.units.twotwo.TwoTwoView;

public class TimeSignatureUnits extends WaresCollection implements Loggable {

	
	/**
	 * Named fields give direct access to the same objects held in wares.
	 */
	public TwoTwoUnit twoTwo;
	public TwoFourUnit twoFour;
	public TwoEightUnit twoEight;
  
	public ThreeTwoUnit threeTwo;
	public ThreeFourUnit threeFour;
	public ThreeEightUnit threeEight;
  
	public FourFourUnit fourFour;
	public SixEightUnit sixEight;
	public NineEightUnit nineEight;
  
 public TimeSignatureUnits(ArrayList<Ware> wares) 
 {
	 super(wares);
	 createUnits();
 }
 
 private void createUnits() {

     // Keep each index argument equal to the list position; reordering changes which unit any
     // stored index selects.
     twoTwo= new TwoTwoUnit(this,0,new TwoTwoView(),null);
	 wares.add(twoTwo);
	 twoFour =new TwoFourUnit(this,1,new TwoFourView(),null);
	 wares.add(twoFour);
	 twoEight= new TwoEightUnit(this,2,new TwoEightView(),null);
	 wares.add(twoEight);
	   
	 threeTwo= new ThreeTwoUnit(this,3,new ThreeTwoView(),null);
	 wares.add(threeTwo);
	 threeFour =new ThreeFourUnit(this,4,new ThreeFourView(),null);
	 wares.add(threeFour);
	 threeEight= new ThreeEightUnit(this,5,new ThreeEightView(),null);
	 wares.add(threeEight);
	  
	 fourFour= new FourFourUnit(this,6,new FourFourView(),null);
	 wares.add(fourFour);     
   
	 sixEight= new SixEightUnit(this,7,new SixEightView(),null);
	 wares.add(sixEight);  
	 
	 nineEight= new NineEightUnit(this,8,new NineEightView(),null);
	 wares.add(nineEight);  
   
 
}




	
}
