package jniz.util;

/**
 * Compute mathematic method greatest common divisor 
 */

public class MathUtils {

	// gcd(a,b)
	public static int gcd(int a, int b) {
		// Swap so that a >= b before the Euclid step.
		if(a < b)
			return gcd(b,a);
		
		if(b == 0)
			return a;
		
		// Example: gcd(18, 12) -> gcd(12, 6) -> gcd(6, 0) = 6.
		return gcd(b, a % b);
	}
}
