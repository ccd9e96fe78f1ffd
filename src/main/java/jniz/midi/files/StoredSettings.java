/*
 * Holds the user's settings as plain strings so JAXB can write and read them as child elements of
 * the saved project; captureFrom copies them out of the live settings before a save and applyTo
 * pushes them back after a load.
 */
package jniz.midi.files;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 *  User preferences and UI state persistence.
 */
@XmlRootElement(name = "set", namespace = "set")
@XmlType(name = "set", namespace = "set")
public class StoredSettings {
	
	
	// FIELDS
	
	@XmlElement(name="t") 	private String tempo;
	/**
	 * The one-letter element names are what the saved XML contains, so changing one stops older
	 * files from filling that field, and applyTo then passes null for it.
	 */
	@XmlElement(name="f") 	private String fKeyNumber;
	@XmlElement(name="g") 	private String gKeyNumber;
	@XmlElement(name="p") 	private String percuKeyNumber;
	@XmlElement(name="e") 	private String extraLines;
	@XmlElement(name="d") 	private String defaultTsIdx;
	@XmlElement(name="s") 	private String freeStyle;
	@XmlElement(name="k") 	private String kbdEnabled;
	@XmlElement(name="c") 	private String scale;
	@XmlElement(name="o") 	private String solo;
	@XmlElement(name="n") 	private String nht_display;
	@XmlElement(name="h") 	private String chord_roman;
	@XmlElement(name="u") 	private String soundEnabled;
	
	
	// METHODS
	
	public void captureFrom(jniz.Settings s) {
		tempo = s.getTempo();
		fKeyNumber = s.getFKeyNumber();
		gKeyNumber = s.getGKeyNumber();
		percuKeyNumber = s.getPercuKeyNumber();
		extraLines = s.getExtraLines();
		defaultTsIdx = s.getDefaultTsIdx();
		freeStyle = s.getFreeStyle();
		kbdEnabled = s.getKbdEnabled();
		// The remaining values go through String.valueOf so each is kept as text whatever type its
		// getter returns.
		scale = String.valueOf(s.getScale());
		solo = String.valueOf(s.getSolo());
		nht_display = String.valueOf(s.getNhtDisplay());
		chord_roman = String.valueOf(s.getChordRoman());
		soundEnabled = String.valueOf(s.getSoundEnabled());
	}
	
	
	public void applyTo(jniz.Settings s) {
		s.setTempo(tempo);
		s.setFKeyNumber(fKeyNumber);
		s.setGKeyNumber(gKeyNumber);
		s.setPercuKeyNumber(percuKeyNumber);
		s.setExtraLines(extraLines);
		s.setDefaultTsIdx(defaultTsIdx);
		s.setFreeStyle(freeStyle);
		s.setKbdEnabled(kbdEnabled);
		s.setScale(scale);
		s.setSolo(solo);
		s.setNhtDisplay(nht_display);
		s.setChordRoman(chord_roman);
		s.setSoundEnabled(soundEnabled);
	}
	
	
}
