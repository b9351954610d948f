package app.graph;

final class LinearTween
    extends TweenBase {

    public LinearTween(Node shape, app.geom.Point target, EdgePath timeline, long startTime, TweenListener procedure) {
        super(shape, target, timeline, startTime, procedure);
    }

    /**
     * Update the shape being animated.
     * @param phase double value between 0 and 1 indicating the phase of
     * animation
     */
    public void interpolate(double phase) {
        // A straight blend from start to target. Phase 0.25 puts the node a quarter of the way
        // there.
        double offset = 1.0 - phase;
        node.setPosition(offset * startX + phase * target.getX(), offset * startY + phase * target.getY());
    }
}
