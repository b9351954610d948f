package app.graph;

/**
 * Tells the listeners of a graph that a property of one of its nodes has changed.
 */
public interface PropertyNotifier {
	void firePropertyChange(Object node, String property, Object oldValue, Object newValue);
}
