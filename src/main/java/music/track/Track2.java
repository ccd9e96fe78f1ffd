/*
 * Represents one score track: a note ware plus an EventList whose events are indexed by tick,
 * along with horizontal bounds and selection state. The constructor that takes a score computes
 * the bounds from the ware's range and sets default selections. copy reproduces those fields but
 * leaves the events empty, and linkNotes fills them from another entry list through the model's
 * score items.
 */
package music.track;

import java.util.ArrayList;

import app.ware.EntryList;
import app.ware.Item;
import app.ware.Model;
import app.ware.Ware;
import error.ScoreItem;
import music.ware.NoteWare;
import app.ware.percussion.PercussionKeyWare;

public class Track2 extends Item 
{
	public int minX, maxX, leftX, rightX, spacing, selectedTick, selectedKey, selectedPitch, offset;
	public Boolean muted;
	public boolean isFixed;

	public Track2 (Model model, Ware ware, int idx) 
	{ 
		super(model, ware, idx, new EventList(model));
	}

	public Track2 (Model model, Ware ware, int idx, Score score) 
	{ 
		super(model, ware, idx, new EventList(model));
		layout(score); 
		selectedTick = -1;
		selectedKey = 0;
		selectedPitch = -1;
		muted = false;
		// Percussion tracks start with a pitch selected instead of a key (selectedKey -1,
		// selectedPitch 0); other kinds get the reverse.
		if (getWare() instanceof PercussionKeyWare)
		{
			selectedKey = -1;
			selectedPitch = 0;
		}
	}

	public Ware getWare ()
	{
		return ware;
	}
	
	public void layout (Score score)
	{	    	            
        leftX = ((NoteWare)ware).range - (model.launcher.settings.getCurrentLine()*2);
        rightX = ((NoteWare)ware).range + (model.launcher.settings.getCurrentLine()+4)*2;
        
        maxX = rightX;
        minX = leftX;
	}

	public Track2 copy (Model model)
	{
		Track2 copy = new Track2(model, ware, index); 
		copy.minX = minX;
		copy.maxX = maxX;
		copy.leftX = leftX;
		copy.rightX = rightX;
		copy.spacing = spacing;
		copy.selectedTick = selectedTick;
		copy.selectedKey = selectedKey;
		copy.selectedPitch = selectedPitch;
		copy.isFixed = isFixed;

		return copy;
	}
	
	public void linkNotes (EntryList entries)
	{
		// Reads the track at this track's index in entries and appends, for each of its items, the
		// model's score item that has the same index.
		for (ScoreItem scr : ((Track2) entries.get(index)).getEvents())
				getEvents().add((ScoreItem) model.scoreItems.get(((ScoreItem) scr).index));
	}
	
	public Boolean isEquivalent (Track2 trackB) 
	{
		Boolean isItEqual = false;
		// The ware is compared by identity; leftX, rightX, spacing, selectedTick, muted and the
		// events are not compared.
		if (this.ware == trackB.ware &&
		    this.minX == trackB.minX && 
		    this.maxX == trackB.maxX && 
		    this.selectedKey == trackB.selectedKey && 
		    this.selectedPitch == trackB.selectedPitch && 
		    this.isFixed == trackB.isFixed)
			isItEqual = true;

		return isItEqual;
	}
	
	public NoteWare getNoteWare ()
	{
		return (NoteWare) ware;
	}

	public ArrayList<ScoreItem> getEvents ()
	{
		return ((EventList)links).events;
	}

}
