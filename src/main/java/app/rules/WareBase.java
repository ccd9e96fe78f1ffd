/*
 * Abstract base that stores the model, title and previous flag each subclass constructor passes
 * in; message starts unset.
 */
package app.rules;

import jniz.config.Loggable;
import app.ware.Model;

public abstract class WareBase implements Loggable{
	public  WareBase(Model model, String label, boolean previous){
		this.model=model;
		this.title=label;
		this.previous=previous;
	}

	/**
	 * Throws ClassCastException when model.rules is not a HarmonyRules.
	 */
	protected HarmonyRules getRoot(){
		return (HarmonyRules)model.rules;
	}

	public Model model;
	public String title;
	public String message;
	public boolean previous;  // whether this ware references the previous one
}
