package app.graph;

/**
 * Told when an animation has moved its target.
 */
interface TweenListener {
	void onUpdate();

	/**
	 * Given the state that a shape animation shows, as it starts.
	 */
	default void setState(ShapeState state) {
	}

	/**
	 * Given the state that a shape animation showed, as it stops.
	 */
	default void onEnd(ShapeState state) {
	}
}
