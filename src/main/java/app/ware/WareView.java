package app.ware;

/**
 * What to draw for this ware
 */
public abstract class WareView {

	/**
	 * String to be drawn 
	 */
	public String drawText;
	
	/**
	 * The text is stored as given; null is accepted.
	 */
	public WareView(String strToDraw) {
		this.drawText = strToDraw;
	}

}
