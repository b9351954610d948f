/*
 * Tests whether a point lies on an edge's drawn path. isHit rejects invisible edges and points
 * within 5 units of either end point, and otherwise relies on classifyHit. classifyHit returns 0
 * for a miss and a positive code for a hit. For a self-loop with exactly one bend, the code is 1
 * or 2 depending on the side of the hit. Otherwise it is the one-based number of the polyline
 * segment that was hit, counted from the source point.
 */
package app.graph;

import app.reflect.Edge;

import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class HitTester implements EdgeHitTest {

    @Override
    public boolean isHit(final NodeRef node, final BendList points, final GeneralPath curvePath, final double x, final double y) {
        if (!node.isVisible()) {
            return false;
        }
        final boolean hit = this.classifyHit(node, points, curvePath, x, y) > 0;
        if (hit) {
            // A squared distance under 25 means closer than 5 units, so a point that near either
            // end point never counts as a hit.
            if (node.getSourcePoint().distanceSq(x, y) < 25) {
                return false;
            } else if (node.getTargetPoint().distanceSq(x, y) < 25) {
                return false;
            } else {
                return hit;
            }
        }
        return hit;
    }

    public int classifyHit(final NodeRef node, final BendList points, final GeneralPath curvePath, final double x, final double y) {
        final Edge edge = node.getEdge();
        if ((edge != null) && edge.isSelfLoop() && (points.size() == 1)) {
            /*
             * Self-loop with a single bend: it is hit inside a ring spanned by the bend and the port;
             * the side of the hit decides between 1 and 2.
             */
            final Node iNode = ((DiagramGraph) edge.getGraph()).getNode(edge.getTarget());
            // A point inside the node the loop attaches to is a miss, even if it lies within the
            // ring.
            if (iNode.contains(x, y)) {
                return 0;
            }
            final BendPoint bend = (BendPoint) points.first();
            final double bendX = bend.getX();
            final double bendY = bend.getY();
            final Point2D point = new Point2D.Double(bendX, bendY);
            final double iX = node.getSourcePort().getX(iNode);
            final double iY = node.getSourcePort().getY(iNode);

            final double distance = new Point2D.Double(iX, iY).distance(point);
            // The outer circle has diameter distance plus 10 and is centred midway between bend
            // and port. For example, a bend 30 from the port gives an outer diameter of 40 and a
            // hole of 20.
            final double rubber = distance + 10;
            final double centerX = (bendX + iX) / 2;
            final double centerY = (bendY + iY) / 2;

            final Ellipse2D rubberHit = new Ellipse2D.Double(centerX - (rubber / 2), centerY - (rubber / 2), rubber, rubber);
            if (rubberHit.contains(x, y)) {
                // test for the hole of the donut
                final double donutRubber = distance > 10 ? (distance - 10) : 0;
                if (donutRubber > 0) {
                    final Ellipse2D donutRubberHit = new Ellipse2D.Double(centerX - (donutRubber / 2), centerY - (donutRubber / 2), donutRubber, donutRubber);
                    if (donutRubberHit.contains(x, y)) {
                        return 0;
                    }
                }
                // The sign of this cross product shows which side of the port-to-bend line the
                // point lies on: negative gives 1, and zero or positive gives 2.
                final double other = ((x - iX) * (bendY - iY)) + ((y - iY) * (iX - bendX));
                return other < 0 ? 1 : 2;
            }
        } else {
            final Point2D source = node.getSourcePoint();
            double iX1 = source.getX();
            double iY1 = source.getY();
            double iX2;
            double iY2;
            final ArrayList paList = new ArrayList();
            // Numbering starts after the bends dropped inside the source node, so with one such
            // bend the first tested segment is number 2, matching its place in the full polyline.
            int segment = removeInsidePrefix(node, points, paList) + 1;
            for (final Iterator i = paList.iterator(); i.hasNext();) {
                final BendPoint iPA = (BendPoint) i.next();
                iX2 = iPA.getX();
                iY2 = iPA.getY();
                final double d = Line2D.ptSegDistSq(iX1, iY1, iX2, iY2, x, y);
                // Only a squared distance under 25 returns; exactly 25 and anything farther both
                // move on to the next segment.
                final int number = d < 25 ? -1 : d == 25 ? 0 : 1;
                if (number < 0) {
                    return segment;
                }
                iX1 = iX2;
                iY1 = iY2;
                segment++;
            }

            // The last segment joins the final kept bend, or the source point if none remain, to
            // the target point.
            final Point2D target = node.getTargetPoint();
            if (Line2D.ptSegDistSq(iX1, iY1, target.getX(), target.getY(), x, y) < 25) {
                return segment;
            }
        }
        return 0;
    }

    /**
     * Copies the bends to {@code out} without those inside the source and target nodes.
     *
     * @return the number of bends dropped at the source
     */
    private static int removeInsidePrefix(final NodeRef node, final BendList in, final ArrayList out) {
        // For example, with bends A, B, C, D, where A lies inside the source node and D inside the
        // target node, out ends as B, C and the method returns 1.
        out.clear();
        out.addAll(in);

        int count = 0;
        Node nodeX = node.getSourceNode();
        while (!out.isEmpty()) {
            final BendPoint iPA = (BendPoint) out.get(0);
            if (nodeX.contains(iPA.getX(), iPA.getY())) {
                out.remove(iPA);
                count++;
            } else {
                break;
            }
        }
        // Reversing lets the same front-removal loop trim bends inside the target node from the
        // end, and the second reverse restores the original order.
        Collections.reverse(out);
        nodeX = node.getTargetNode();
        while (!out.isEmpty()) {
            final BendPoint iPA = (BendPoint) out.get(0);
            if (!nodeX.contains(iPA.getX(), iPA.getY())) {
                break;
            }
            // Target-side removals are not counted, because they do not change the numbers of the
            // segments that come before them.
            out.remove(iPA);
        }
        Collections.reverse(out);
        return count;
    }
}
