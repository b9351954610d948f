package app.graph;

/**
 * Helpers of the animations.
 */
final class AnimationUtil {
	private AnimationUtil() {
	}

	/**
	 * Lets the hook hear the changes of the figure's bounds until it is detached.
	 */
	static void attach(Node node, StateHook hook) {
		node.addPropertyChangeListener(hook);
	}

	/**
	 * The box that a shape animation of the group shows in the view: the given bounds.
	 */
	static ShapeBox createBox(Paintable group, java.awt.Rectangle bounds, GraphContext view) {
		return new ShapeBox(bounds);
	}

	static void detach(Node node, StateHook hook) {
		node.removePropertyChangeListener(hook);
	}
}
