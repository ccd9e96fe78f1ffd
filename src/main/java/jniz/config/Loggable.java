package jniz.config;

/**
 * Interface to log objects
 */
public interface Loggable {
	/**
	 * Outputs the class of the first argument followed by " => ", then the remaining arguments separated by " "
	 */
	default public void log(Object... args) {
		// Needs at least one non-null argument; an empty call fails on args[0], and a null first
		// argument fails on getClass.
		String l = args[0].getClass() + " => ";
		for (int i = 1; i < args.length; ++i) 
			l += args[i] + " ";
		System.out.println(l);
	}
	
	
	
}
