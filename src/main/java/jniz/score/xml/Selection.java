/*
 * Saves a chord as the indices of its first and last chord and of its score items.
 * Score.writeChords turns them back into references and replaces each chord's item list.
 */
package jniz.score.xml;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import app.chord.Chord;
import error.ScoreItem;

public class Selection {
	@XmlElement(name = "s")
	protected int start;

	@XmlElement(name = "e")
	protected int end;

	@XmlElementWrapper(name = "it")
	@XmlElement(name = "it")
	protected ArrayList<Integer> indices;

	public Selection() {

	}

	public Selection(Chord chord) {
		start = chord.firstChord.index;
		end = chord.lastChord.index;
		indices = new ArrayList<Integer>();
		for (ScoreItem item : chord.getItems())
			indices.add(item.index);
	}
}
