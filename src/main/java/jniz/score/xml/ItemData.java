/*
 * Flattens one score item into integer indices and flags so it can be stored with JAXB.
 * Score.readItems makes one per item, and Score.writeItems matches entries to items by index to
 * link each item back to its start and end items, its neighbouring same-voice items, its
 * accidental and its non-harmonic ware.
 */
package jniz.score.xml;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import error.ScoreItem;
import app.rules.WareNode;

public class ItemData {
	@XmlElement(name = "k")
	protected int key;

	@XmlElement(name = "s")
	protected int startIdx;

	@XmlElement(name = "e")
	protected int endIdx;

	@XmlElement(name = "d")
	protected int duration;

	@XmlElement(name = "p")
	protected int pitch;

	@XmlElement(name = "n")
	protected int number;

	@XmlElement(name = "hi")
	protected int highIdx;

	@XmlElement(name = "hc")
	protected Boolean hasChord;

	@XmlElement(name = "nt")
	protected boolean noTie;

	@XmlElement(name = "pt")
	protected boolean partTie;

	@XmlElement(name = "w")
	protected int width;

	@XmlElement(name = "a")
	protected int accidental;

	@XmlElement(name = "t")
	protected int ticks;

	@XmlElement(name = "v")
	protected int velocity;

	@XmlElement(name = "wd")
	protected int dots;

	@XmlElementWrapper(name = "r")
	@XmlElement(name = "r")
	public ArrayList<Integer> ruleIndices;

	public ItemData() {
	}

	public ItemData(ScoreItem scoreItem) {
		key = scoreItem.getKbNote().index;
		startIdx = scoreItem.startItem.index;
		endIdx = scoreItem.endItem.index;
		duration = scoreItem.step;
		pitch = scoreItem.prevSameVoiceItem.index;
		number = scoreItem.nextSameVoiceItem.index;
		// -1 marks that there is no non-harmonic ware, and Score.writeItems skips the assignment
		// for -1. The same holds for width, which stores the accidental's index.
		highIdx = -1;
		if (scoreItem.nht != null)
			highIdx = scoreItem.nht.index;
		hasChord = scoreItem.confirm;
		noTie = scoreItem.nextTie;
		partTie = scoreItem.prevTie;
		width = -1;
		if (scoreItem.getAccidental() != null)
			width = scoreItem.getAccidental().index;
		accidental = scoreItem.accDiff;
		ticks = scoreItem.getTick().index;
		velocity = scoreItem.getVoiceRef().index;
		dots = scoreItem.getNote().index;

		// Each error rule is stored as its position in the tracker's error list; indexOf gives -1
		// for a rule not in that list.
		ruleIndices = new ArrayList<Integer>();
		for (WareNode item : scoreItem.getErrorsRules())
			ruleIndices.add(scoreItem.model.launcher.devices.rules.tracker.getErrorsRules().indexOf(item));
	}
}
