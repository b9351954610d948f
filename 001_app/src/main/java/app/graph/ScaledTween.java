/*
 * Tweens a node from its start coordinates to those coordinates scaled by target, component by
 * component; start (10,4) with target (2,0.5) ends at (20,2).
 */
package app.graph;

final class ScaledTween
    extends TweenBase {

    public ScaledTween(Node node, app.geom.Point target, EdgePath timeline, long startTime, TweenListener listener) {
        super(node, target, timeline, startTime, listener);
    }

    public void interpolate(double phase) {
        double offset = 1.0 - phase;
        node.setPosition(offset * startX + phase * (target.getX( ) * startX), offset * startY + phase * (target.getY( ) * startY));
    }
}
