/*
 * Keeps a score's tracks as an entry list, together with the key wares and the instrument and
 * percussion name tables. Building a score with settings creates the key wares first and then adds
 * the G-key, F-key and percussion tracks with consecutive indices. copy shares the wares and the
 * name tables but builds new tracks that have no events; linkAll then refills each track's events
 * from the model's score items by index. Removing ticks deletes the same event position from every
 * track, because each track's events are indexed by tick.
 */
package music.track;

import java.util.ArrayList;

import jniz.Settings;
import app.util.Nested;
import app.ware.EntryList;
import app.ware.Item;
import app.ware.Model;
import music.ware.InstrumentNames;
import music.ware.KeyWaresCollection;
import music.ware.NoteWare;
import music.ware.PercussionNames;
import app.ware.fkey.FKeyWare;
import app.ware.gkey.GKeyWare;
import app.ware.percussion.PercussionKeyWare;

public class Score extends EntryList
{
	@Nested public KeyWaresCollection waresCollection;
	public InstrumentNames instruments;
	public PercussionNames percussionNames;

	/**
	 * Static, so every score shares this value.
	 */
	public static int ticksPerBeat = 16; 

	public Score (Model model)
	{
		super(model);
	}

	public Score (Model model, Settings settings)
	{
		super(model);
		initialize(settings);
	}
	
	private void initialize (Settings settings)
	{
	    waresCollection = new KeyWaresCollection(model, new ArrayList<>());
        instruments = new InstrumentNames();
        percussionNames = new PercussionNames();
        addTracks(settings);
	}
	
	public void addTracks (Settings settings)
	{	    
	    // Track indices continue across the kinds: with 2 G-key, 1 F-key and 1 percussion track
	    // they are 0 and 1, then 2, then 3.
	    for (int i = 0; i < settings.getGKeyTrackCount(); i++)
	        add(new Track2(model, waresCollection.gKey, i, this));

	    for (int i = 0; i < settings.getFKeyTrackCount(); i++)
	        add(new Track2(model, waresCollection.fKey,  i + settings.getGKeyTrackCount(), this));

	    for (int i = 0; i < settings.getPercussionTrackCount(); i++)
	        add(new Track2(model, waresCollection.percuKey, i + settings.getGKeyTrackCount() + settings.getFKeyTrackCount(), this));
	}
	
	/* Counts the tracks of each key kind and hands the counts to the option panel. 
	 */
	public void countKeys ()
	{
		int gkey = 0;
		int fkey = 0;
		int percukey = 0;
		
		// A track whose ware is none of the three key kinds is not counted.
		for (Item v: this)
		    if (((Track2)v).getNoteWare() instanceof GKeyWare)
		        gkey++;
		    else if (((Track2)v).getNoteWare() instanceof FKeyWare)
		        fkey++;
		    else if (((Track2)v).getNoteWare() instanceof PercussionKeyWare)
		        percukey++;
		
		model.launcher.settings.setGKeyNumber(String.valueOf(gkey));
		model.launcher.settings.setFKeyNumber(String.valueOf(fkey));
		model.launcher.settings.setPercuKeyNumber(String.valueOf(percukey));
	}

	public Score copy (Model model)
	{
		Score copy = new Score(model);
		copy.model = model;
		
		// The new score is registered as the model's voices before its tracks are copied.
		model.voices = copy;	
		copy.waresCollection = this.waresCollection;
        copy.instruments = this.instruments;
        copy.percussionNames = this.percussionNames;
		
		// Copied tracks keep their layout and selection but have no events; call linkAll
		// afterwards to fill them.
		for (Item trackentry: this)  
		    copy.add(((Track2)trackentry).copy(model));
		

		return copy;
	}
	
	public void linkAll (EntryList entries)
	{
		for (Item v: this)  
			((Track2) v).linkNotes(entries);
	}

    public void removeTick (int tickIdx)
	{
		for (int n = 0; n < size(); n++)
			((Track2) get(n)).getEvents().remove(tickIdx);
	}
	
	public void removeTickRange (int fTickIdx, int lTickIdx)
	{	   
	    // Each pass removes at fTickIdx, since a removal shifts later events left; for the range
	    // 3..5 the loop runs three times and removes the events that were at 3, 4 and 5.
	    for (int m = fTickIdx; m <= lTickIdx; m++)
	        for (int n = 0; n < size(); n++)
	            ((Track2) get(n)).getEvents().remove(fTickIdx);
	        
	    renumber(); 
	}
	
	public Boolean sameAs (Score scoreB)
	{	     
		// Only this score's tracks are walked, so extra tracks in scoreB are never compared, and
		// isEquivalent ignores events.
		for (int trackIdx = 0; trackIdx < size(); trackIdx++)
		    if (scoreB.get(trackIdx) == null || !((Track2) get(trackIdx)).isEquivalent((Track2) scoreB.get(trackIdx)))
		        return false;
		
		return true;
	}
	
	public void update()
	{
	    waresCollection.updateKeys();
	}
	
	public Track2 getTrack (int idx)
	{
		return (Track2) get(idx); 
	}

	public Track2 getTrackAt (int idx)
	{
		return (Track2) get(idx); 
	}
	
	public NoteWare getWare (int idx)
	{
		// Indices 0, 1 and 2 give the G-key, F-key and percussion wares, in the order
		// KeyWaresCollection adds them.
		return (NoteWare) waresCollection.wares.get(idx); 
	}
	
}
