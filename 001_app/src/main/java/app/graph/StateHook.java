package app.graph;

import java.beans.PropertyChangeListener;

/**
 * Told when an animation of a node figure starts and stops; while it is attached to the figure it
 * also hears the changes of the figure's bounds (property "bounds").
 */
public interface StateHook extends PropertyChangeListener, TweenListener {
	void onStart(Node node);

	void onStop(Node node);

	default void onUpdate() {
	}
}
