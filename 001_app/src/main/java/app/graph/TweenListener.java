package app.graph;

/**
 * Told when an animation has moved its target.
 */
interface TweenListener {
	void onUpdate();
}
