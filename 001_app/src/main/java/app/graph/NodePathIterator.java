/*
 * Adapts a singly linked list of path segments to Java2D's PathIterator. Segment data is read from
 * the current node, next() follows its link, and a null link ends the iteration, so a null head is
 * done at once.
 */
package app.graph;

import java.awt.geom.PathIterator;

final class NodePathIterator
    implements PathIterator {

    private PathSegmentList current;
    private final int windingRule;

    NodePathIterator(PathSegmentList head, int windingRule) {
        this.windingRule = windingRule;
        this.current = head;
    }

    // java.awt.geom.PathIterator implementation
    public int currentSegment(float[] coords) {
        return current.currentSegment(coords);
    }

    public int currentSegment(double[] coords) {
        return current.currentSegment(coords);
    }

    public int getWindingRule( ) {
        return windingRule;
    }

    public boolean isDone( ) {
        return current == null;
    }

    public void next( ) {
        current = current.next;
    }
}
