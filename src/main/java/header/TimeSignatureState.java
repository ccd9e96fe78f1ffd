/*
 * Link state for each TimeSignature; only forwards the model to ItemLink.
 */
package header;

import app.ware.ItemLink;
import app.ware.Model;

public class TimeSignatureState extends ItemLink {

	public TimeSignatureState(Model m) {
		super(m);

	}
}
