/*
 * Holds a track's ordered score items as the link object handed to its item.
 */
package music.track;

import java.util.ArrayList;

import app.ware.ItemLink;
import app.ware.Model;
import error.ScoreItem;

public class EventList extends ItemLink 
{
	public ArrayList<ScoreItem> events = new ArrayList<>();

	public EventList (Model model)
	{ 
		super(model); 
	}


}
