package app.graph;

import java.awt.event.ActionEvent;

/**
 * Carries out the actions of a view on behalf of the Swing actions that are bound to it.
 */
interface ViewController {

	/**
	 * The view that the event's source belongs to, or null.
	 */
	default GraphContext viewOf(ActionEvent e) {
		return GraphContext.forSource(e.getSource());
	}

	/**
	 * What the given event acts on.
	 */
	Object targetOf(ActionEvent e);

	/**
	 * The argument that the action with the given id receives for the event.
	 */
	Object createArgument(ActionEvent e);

	void invokeAction(byte id, Object argument);

	void setMode(byte mode, Object target);

	void select(byte mode, GraphContext view);

	void align(GraphContext view, boolean vertical, byte mode);
}
