/*
 * Holds a time signature's ware index, which is resolved again through the signature collection's
 * getUnit.
 */
package jniz.score.xml;

import javax.xml.bind.annotation.XmlElement;

public class TimeSignatureData {
	@XmlElement(name = "w")
	protected int timeSignature;

	public TimeSignatureData() {

	}

	public TimeSignatureData(int timeSignature) {
		this.timeSignature = timeSignature;
	}
}
