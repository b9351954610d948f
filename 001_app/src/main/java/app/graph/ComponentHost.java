package app.graph;

import java.awt.Component;

/**
 * Is told of the child components that a container gains or loses.
 */
interface ComponentHost {
	void childAdded(Component child);

	void childRemoved(Component child);
}
