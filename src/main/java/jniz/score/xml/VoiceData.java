/*
 * Stores one track's ware index and its selectedKey, selectedPitch, offset and isFixed settings
 * under the field names shown, plus the indices of its event items, so Score can write tracks out
 * and rebuild them.
 */
package jniz.score.xml;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import error.ScoreItem;

public class VoiceData {
	@XmlElement(name = "k")
	protected int keyIdx;

	@XmlElement(name = "i")
	protected int voiceIdx;

	@XmlElement(name = "p")
	protected int staffIdx;

	@XmlElement(name = "v")
	protected int volume;

	@XmlElement(name = "s")
	protected boolean solo;

	@XmlElementWrapper(name = "it")
	@XmlElement(name = "it")
	protected ArrayList<Integer> itemIdxs;

	public VoiceData() {

	}

	public VoiceData(int keyIdx, int voiceIdx, int staffIdx, int volume,
			boolean solo, ArrayList<ScoreItem> itemsCollection) {
		this.keyIdx = keyIdx;
		this.voiceIdx = voiceIdx;
		this.staffIdx = staffIdx;
		this.volume = volume;
		this.solo = solo;
		// Event indices are kept in the order getEvents returned them.
		itemIdxs = new ArrayList<Integer>();
		for (ScoreItem item : itemsCollection) {
			itemIdxs.add(item.index);
		}
	}
}
