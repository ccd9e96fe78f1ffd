package app.ware;

import java.util.ArrayList;
import java.util.Iterator;

import app.rules.WareBase;
import app.rules.WareNode;

public abstract class RuleItem extends Item {
	
	private ArrayList<WareNode> errorsRules = new ArrayList<WareNode>();
	
	/**
	 * Rules attached to this Item 
	 */
	private ArrayList<WareBase> rules = new ArrayList<WareBase>();

	public RuleItem(Model m, Ware w, Integer i, ItemLink links) {
		super(m, w, i, links);
	}
	
	/**
	 * @return false if any of the error rules is not selected, true otherwise
	 */
	public boolean isValid() {
		// With no error rules, the item counts as valid.
		for (WareNode fired : errorsRules) {
			if (!fired.selected) return false;
		}
		return true;
	}
	
	/**
	 * Returns the live list, so callers' changes alter what isValid checks.
	 */
	public ArrayList<WareNode> getErrorsRules() {
		return errorsRules;
	}

	public ArrayList<WareBase> getRules() {
		return rules;
	}

	/**
	 * Keeps the passed list itself rather than a copy.
	 */
	public void setRules(ArrayList<WareBase> rules) {
		this.rules = rules;
	}

}
