package app.graph;

import javax.swing.event.ChangeListener;

/**
 * A handle that is active while it is being used, and tells its listeners of its changes.
 */
public interface Handle {
	boolean isActive();

	void removeListener(ChangeListener l);
}
