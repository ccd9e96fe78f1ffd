/*
 * Callback contract whose single method accept receives an arbitrary object.
 */
package jniz.search;

public interface Observer {

	public void accept(Object ob);
}
