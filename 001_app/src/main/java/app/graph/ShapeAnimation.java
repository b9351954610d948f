/*
 * Animates a shape state over a timeline that begins at a given start time. Each interpolate call
 * feeds the phase to the easing and then writes the ratio values and endpoint coordinates into the
 * current state. Stopping passes the state to the listener, hands it back to the node and clears
 * it before the base animation stops.
 */
package app.graph;

abstract class ShapeAnimation
    extends Animation implements ScaleHost {

    final Paintable group;
    final CommandHandler node;
    final app.geom.Ratio xState, yState;
    final app.geom.Point startPoint;
    final app.geom.Point endPoint;
    final app.geom.Easing easing;
    final TweenListener listener;
		ShapeState state;
    boolean active;
		GraphContext target;

    ShapeAnimation(Paintable group, CommandHandler node, app.geom.Ratio xState, app.geom.Ratio yState,
                   app.geom.Point p1, app.geom.Point p2, app.geom.Easing easing, EdgePath timeline, long startTime, TweenListener listener, GraphContext target) {
        super(timeline, startTime);
        this.group = group;
        this.node = node;
        this.xState = xState;
        this.yState = yState;
        this.startPoint = p1;
        // The end point is read through a ScaledValueSource bound to this animation as its
        // ScaleHost, not stored as p2 directly.
        this.endPoint = new ScaledValueSource(this, p2);
        this.easing = easing;
        this.listener = listener;
        this.active = true;
        this.target = target;
    }

    public void interpolate(double phase) {
        easing.apply(phase);
        applyState(state);
    }

    public void stop( ) {
        if (listener != null) {
            listener.onEnd(state);
        }

        // The listener sees the state before the node releases it.
        node.release(state);
				state = null;

        super.stop( );
    }

    /**
     * Copies the current values into the state's coordinate array.
     */
    void applyState(ShapeState state) {
        // Slot layout: 0 and 1 hold the x and y ratios, 2 and 3 the start point, 4 and 5 the end
        // point.
        ShapeState.coordsOf(state)[0] = xState.value( );
        ShapeState.coordsOf(state)[1] = yState.value( );
        ShapeState.coordsOf(state)[2] = startPoint.getX( );
        ShapeState.coordsOf(state)[3] = startPoint.getY( );
        ShapeState.coordsOf(state)[4] = endPoint.getX( );
        ShapeState.coordsOf(state)[5] = endPoint.getY( );
    }
}
