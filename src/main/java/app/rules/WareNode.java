package app.rules;

import java.util.ArrayList;

import jniz.config.Loggable;
import error.ScoreItem;

public class WareNode implements Loggable{
	/**
	 * Leaves parent, items, message and description null.
	 */
	public WareNode(){
	}

	/**
	 * Items keep argument order; the same item passed twice appears twice in items.
	 */
	public WareNode(WareBase parent, String message, ScoreItem...items){
		this.parent=parent;
		this.items=new ArrayList<ScoreItem>();
		// null items are skipped; each kept item links back to this node
		for(ScoreItem item:items){
			if(item!=null){
				this.items.add(item);
				item.getErrorsRules().add(this);
			}
		}
		this.message=message;
		this.description="";
	}

	public WareBase parent;
	public String message;        // descriptive message
	public ArrayList<ScoreItem> items;
	public String description;    // clarifying description
	public boolean selected;
	public boolean active;
}
