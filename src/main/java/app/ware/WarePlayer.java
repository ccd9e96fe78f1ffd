package app.ware;

/**
 * What to play for this ware 
 *
 */
public abstract class WarePlayer {

	/**
	 * String to be played
	 */
	public String sound;
	
	/**
	 * Number of ticks to play
	 */
	public int ticks;

	/**
	 * Both values are stored as given, with no range check on nbrTicks.
	 */
	public WarePlayer(String strToPlay, int nbrTicks) {
		sound = strToPlay;
		this.ticks = nbrTicks;
	}

}
