package jniz.midi.files;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jniz.Settings;
import jniz.config.Loggable;
import jniz.score.xml.Score;
import app.ware.Model;

/**
 *  Model wrapper class for JAXB data persistence.
 *  Marshaled as the XML document root element.
 */
@XmlRootElement(name = "jniz", namespace = "jniz")
@XmlType(name = "jniz", namespace = "jniz")
public class Project implements Loggable {

	//  FIELDS
	
	@XmlElement(name="s")	private StoredSettings jaxbSettings;
	/**
	 * The element names "s" and "m" are what saved files contain; renaming them leaves those
	 * elements unread.
	 */
	@XmlElement(name="m") 	private Score jaxbModel = new Score();
	
	// CONSTRUCTORS
	
	public Project() {
		jaxbSettings = new StoredSettings();
	}

	
	// METHODS
	
	/**
	 *  Captures application state for saving.
	 */
	public void captureState(Model model, Settings settings) {
		// Settings are captured before the model, and restoreState applies them in the same order.
		jaxbSettings.captureFrom(settings);
		jaxbModel.copyFrom(model);
	}
	
	
	/**
	 *  Restores application state from loaded data.
	 */
	public void restoreState(Model model, Settings settings, boolean rebuildView) {
		jaxbSettings.applyTo(settings);
		// rebuildView is passed straight through to the score.
		jaxbModel.applyTo(model, rebuildView);
	}
	
	
}
