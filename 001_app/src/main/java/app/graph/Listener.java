/*
 * Receives each Change through its single accept callback.
 */
package app.graph;

public interface Listener {
	void accept(Change change);
}
