package app.ware;

/**
 * What to draw for this ware
 */
public abstract class WareView {

	/**
	 * String to be drawn 
	 */
	public String text;
	
	/**
	 * The text is stored as given; null is accepted.
	 */
	public WareView(String strToDraw) {
		this.text = strToDraw;
	}

}
