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

	static void detach(Node node, StateHook hook) {
		node.removePropertyChangeListener(hook);
	}
}
