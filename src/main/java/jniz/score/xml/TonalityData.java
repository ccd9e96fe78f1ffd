/*
 * Holds a tonality's ware index and the index of its start tonality within the tonality
 * collection.
 */
package jniz.score.xml;

import javax.xml.bind.annotation.XmlElement;

public class TonalityData {
	@XmlElement(name = "w")
	protected int tonality;

	@XmlElement(name = "t")
	protected int startTick;

	public TonalityData() {

	}

	public TonalityData(int tonality, int tick) {
		this.tonality = tonality;
		this.startTick = tick;
	}
}
