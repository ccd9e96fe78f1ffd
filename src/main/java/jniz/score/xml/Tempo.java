/*
 * Holds a beat position's measure and beat values and the index of its tick; Score.writeMeasures
 * resolves that index against the rebuilt ticks.
 */
package jniz.score.xml;

import javax.xml.bind.annotation.XmlElement;

import frame.BeatPosition;
import frame.BeatPositionState;

public class Tempo {
	@XmlElement(name = "m")
	protected double minWidth;
	
	@XmlElement(name = "s")
	protected double spacing;

	@XmlElement(name = "t")
	protected int tonality;
	
	public Tempo() {
		
	}

	public Tempo(BeatPosition position) {
		minWidth = position.measure;
		spacing = position.beat;
		tonality = ((BeatPositionState) position.links).tick.index;
	}
}
