/*
 * Captures one tick of the score as index-based data for JAXB, so the XML refers to notes,
 * tonality, measure, chord and duration by their positions in their collections rather than by
 * object. Score.readBeats builds one per tick in order, and Score.writeBeats rebuilds ticks from
 * each entry's width and text.
 */
package jniz.score.xml;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import error.ScoreItem;
import game.Tick;

public class BeatData {
	@XmlElement(name = "n")
	private int numeratorSum;

	@XmlElement(name = "d")
	private int denominatorSum;

	@XmlElement(name = "t")
	private int ticks;

	@XmlElement(name = "r")
	private int rulesArrayIdx;

	@XmlElement(name = "l")
	private int lowestItemIdx;

	@XmlElement(name = "h")
	private int highestItemIdx;

	@XmlElement(name = "to")
	private int tonalityIdx;

	@XmlElement(name = "m")
	private int measureIdx;

	@XmlElementWrapper(name = "it")
	@XmlElement(name = "it")
	private ArrayList<Integer> items;

	@XmlElement(name = "c")
	private int chordIdx;

	@XmlElement(name = "w")
	protected int width;

	@XmlElement(name = "o")
	protected String text;

	public BeatData() {

	}

	public BeatData(Tick tick) {
		denominatorSum = tick.denominatorSum;
		numeratorSum = tick.numeratorSum;
		ticks = tick.offset;
		rulesArrayIdx = tick.rulesArrayIdx;
		// Left at 0 when the tick has no lowest or highest note.
		if (tick.lowestNote != null)
			lowestItemIdx = tick.lowestNote.index;
		if (tick.highestNote != null)
			highestItemIdx = tick.highestNote.index;
		tonalityIdx = tick.getTone().index;
		measureIdx = tick.getPosition().index;
		// Indices of the tick's notes, kept in the order getNotes returns them.
		items = new ArrayList<Integer>();
		for (ScoreItem item : tick.getNotes())
			items.add(item.index);
		chordIdx = tick.getChordGroup().index;
		width = tick.getWareDuration().index;
		text = tick.signature;
	}
}
