/*
 * Builds the three key wares a score uses (G key, F key and percussion), each with its own symbol
 * view, start value, position arrays and font. It keeps them both as named fields and in the
 * inherited wares list. The model is stored so that updateKeys can later pass the launcher's
 * project and a label for each key to that ware's translate.
 */
package music.ware;

import java.util.ArrayList;

import jniz.config.Loggable;
import fonts.Fonts;
import app.util.Nested;
import app.ware.Model;
import app.ware.Ware;
import app.ware.WaresCollection;
import app.ware.fkey.CloseParenSymbol;
import app.ware.fkey.FKeyWare;
import app.ware.gkey.AmpersandSymbol;
import app.ware.gkey.GKeyWare;
import app.ware.percussion.CaretSymbol;
import app.ware.percussion.PercussionKeyWare;

public class KeyWaresCollection extends WaresCollection implements Loggable
{   
    @Nested public GKeyWare gKey;
    @Nested public FKeyWare fKey;
    @Nested public PercussionKeyWare percuKey;
	protected int gKeyStart = 0;
	protected int [] gKeyPosA = {45,60,40,55,70,50,65};  
	protected int [] gKeyPosB = {65,50,70,55,75,60,80};  
	
	protected int fKeyStart = 14;
	protected int [] fKeyPosA = {55,70,50,65,80,60,75};
	protected int [] fKeyPosB = {75,60,80,65,50,70,55};
	
	protected int percuKeyStart = 10;
	
	Model owner;

	public KeyWaresCollection (Model model, ArrayList<Ware> wares)
	{
	    super(wares);
		owner = model; 
	    initKeys();
	}
	
	private void initKeys ()
	{
	    // The wares are added at positions 0, 1 and 2, matching the index given to each one, and
	    // Score.getWare relies on this order.
	    gKey = new GKeyWare(this, 0, new AmpersandSymbol(gKeyStart, gKeyPosA, 
	            gKeyPosB, Fonts.font60), null);
		wares.add(gKey);
		
		fKey = new FKeyWare(this, 1, new CloseParenSymbol(fKeyStart, fKeyPosA, 
	            fKeyPosB, Fonts.font45), null);
		wares.add(fKey);
		
		// The percussion symbol gets no position arrays, unlike the other two keys.
		percuKey = new PercussionKeyWare(this, 2, new CaretSymbol(percuKeyStart, 
	            null, null, Fonts.font25Alt), null);
		wares.add(percuKey);

	}
	
	public void updateKeys ()
	{
	    gKey.translate(owner.launcher.project, "gKey");
	    fKey.translate(owner.launcher.project, "fKey");
	    percuKey.translate(owner.launcher.project, "percuKey");
	}
}
