/*
 * Moves a GraphContext's position in a straight line from the point captured at start() to a fixed
 * end point. After each step it calls the listener's onUpdate if a listener is given.
 */
package app.graph;

final class PointAnimation
    extends Animation {

    private final GraphContext target;

    private final app.geom.Point endPoint;

    private app.geom.Point startPoint;

    private final TweenListener listener;

    public PointAnimation(app.geom.Point endPoint, GraphContext target, EdgePath timeline, long startTime, TweenListener completion) {
        super(timeline, startTime);
				this.target = target;
				this.endPoint = endPoint;
				this.listener = completion;
    }

    public void start( ) {
        startPoint = app.geom.Points.copyOf(target.getPosition());
        super.start( );
    }

    public void interpolate(double phase) {
        // For example, phase 0.25 from (0,0) to (8,4) puts the target at (2,1).
        double amount = 1.0 - phase;
        target.setPosition(amount * startPoint.getX( ) + phase * endPoint.getX( ), amount * startPoint.getY( ) + phase * endPoint.getY( ));
				if(listener != null){
						listener.onUpdate();
				}
    }

    public void stop( ) {
        startPoint = null;
        super.stop( );
    }

    void onStop() {
			target.setPosition(startPoint.getX( ), startPoint.getY( ));
    }
}
