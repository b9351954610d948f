package app.graph;

/**
 * An animation that moves a node figure from where it is when the animation starts, towards a
 * target that the subclass reads in its own way. The listener, if any, is told once the
 * animation has stopped.
 */
abstract class TweenBase extends Animation {
	final Node node;
	final app.geom.Point target;
	final TweenListener listener;
	double startX;
	double startY;

	TweenBase(Node node, app.geom.Point target, EdgePath timeline, long startTime, TweenListener listener) {
		super(timeline, startTime);
		this.node = node;
		this.target = target;
		this.listener = listener;
	}

	/**
	 * Takes the figure's corner as the start, then starts.
	 */
	public void start() {
		startX = node.getX();
		startY = node.getY();
		super.start();
	}

	public void stop() {
		super.stop();
		if (listener != null) {
			listener.onUpdate();
		}
	}
}
