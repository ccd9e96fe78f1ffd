package app.rules;

import jniz.config.Loggable;
import app.ware.Model;

public abstract class WareBase implements Loggable{
	public  WareBase(Model model, String label, boolean previous){
		this.model=model;
		this.label=label;
		this.previous=previous;
	}

	/**
	 * Throws ClassCastException when model.report is not a HarmonyRules; a null report yields
	 * null.
	 */
	protected HarmonyRules getRoot(){
		return (HarmonyRules)model.report;
	}

	public Model model;
	public String label;
	public String caption;
	public boolean previous;  // whether this ware references the previous one
}
