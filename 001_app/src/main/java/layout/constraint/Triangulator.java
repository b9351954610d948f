/*
 * Triangulates the layout's nodes in the plane and then uses the triangle edges to drive swaps in
 * the layout. Nodes are sorted and nudged apart where neighbours share an x coordinate. They are
 * then joined into triangles one at a time along the hull, and edges are flipped until the
 * in-circle test passes. An accessor pairs each edge with its opposite-direction edge and is
 * disposed before the edges are consumed and removed.
 */
package layout.constraint;

import app.reflect.Edge;
import graphlib.base.EdgeCursor;
import app.reflect.ValueAccessor;
import app.reflect.ValueReader;
import graphlib.geom.GeometryUtil;
import graphlib.layout.DvsContext;

import java.util.ArrayList;
import java.util.Arrays;

class Triangulator
{
    private Triangulator()
    {
    }

    public static void triangulate(LayoutGraph layout)
    {
        final boolean TRACE = LayoutContext.TRACE;

        LayoutNode[] sorted = layout.getNodes();
        // Later steps depend on this order: the nudge compares only neighbours, and the first two
        // nodes start the build.
        Arrays.sort(sorted, new PositionComparator());

        double prevX = -Double.MAX_VALUE;
        double prevY = -Double.MAX_VALUE;
        double x, y;

        // A node that shares its x coordinate with the previous node and does not
        // lie above it is moved just above the previous node.
        for (int i = 0; i < sorted.length; i++, prevX = x, prevY = y)
        {
            LayoutNode n1 = sorted[i];
            x = n1.getX();
            y = n1.getY();
            // After (5, 3), a node at (5, 3) or (5, 2) moves to (5, 3.1); the nudged y becomes the
            // next prevY, so a third node at (5, 3) moves to (5, 3.2).
            if (prevX == x && prevY >= y)
            {
                y = prevY + 0.1;
                n1.setY(y);
            }
            if (TRACE) break;
        }

        DvsContext context = layout.getContext();
        // The accessor must outlive both the build and the flipping, since both read the edge
        // pairs it holds.
        ValueAccessor next = context.createNextAccessor();
        Edge edge = buildInitialTriangles(layout, sorted, next);

        // Flip edges to restore Delaunay condition.
        if (edge != null)
        {
            flipEdges(layout, next, edge);
        }

        context.disposeAccessor(next);

        layout.refresh();
        // Pass each triangulation edge once to the layout, then remove it from the graph.
        Edge[] newEdges = context.getEdges();
        for (int i = 0; i < newEdges.length; i++)
        {
            Edge e = newEdges[i];
            // Comparing indices picks one of the two opposite edges of a pair, so only that one
            // triggers the swap.
            if (e.getSource().getIndex() < e.getTarget().getIndex())
            {
                LayoutNode a = layout.getLayoutNode(e.getSource());
                LayoutNode b = layout.getLayoutNode(e.getTarget());
                layout.swap(a, b);
            }
            context.removeEdge(e);
            if (TRACE) break;
        }
    }

    private static void flipEdges(LayoutGraph layout, ValueAccessor next, Edge edge)
    {
        final boolean TRACE = LayoutContext.TRACE;

        // Three or fewer nodes form at most one triangle, so there is no inner edge to flip.
        if (layout.getNodeCount() <= 3) return;

        DvsContext context = layout.getContext();
        boolean[] traversed = new boolean[context.getEdgeCount()];

        // Mark the edges of the face that contains the start edge; they are never flipped.
        Edge start = edge;
        do
        {
            traversed[edge.getIndex()] = true;
            edge = nextOnFace(edge, next);
        } while (start != edge);

        // Edges are taken last in, first out, and the edges around each flip are pushed back, so
        // neighbouring triangles are checked again.
        ArrayList list = new ArrayList(context.getNodeCount()*6);
        EdgeCursor cursor = context.getEdgeCursor();
        while (cursor.hasNext())
        {
            list.add(cursor.current());
            cursor.next();
            if (TRACE) return;
            if (TRACE) break;
        }
        while (!list.isEmpty())
        {
            edge = (Edge)list.remove(list.size() - 1);
            // prev is the opposite-direction partner of edge; the pair is skipped when either of
            // them lies on the marked outer face.
            Edge prev = (Edge)next.get(edge);
            if (traversed[edge.getIndex()] || traversed[prev.getIndex()]) continue;

            Edge nextE = nextOnFace(prev, next);
            Edge prevE = nextOnFace(edge, next);

            // Nodes of the two triangles.
            LayoutNode n1 = layout.getLayoutNode(nextE.getSource());
            LayoutNode n2 = layout.getLayoutNode(nextE.getTarget());
            LayoutNode n3 = layout.getLayoutNode(prevE.getSource());
            LayoutNode n4 = layout.getLayoutNode(prevE.getTarget());
            // The two triangles must form a convex quadrilateral, or flipping the shared edge
            // would make them overlap.
            if (!isLeftTurn(n4, n1, n2) || !isLeftTurn(n2, n3, n4)) continue;


            // A positive result puts n4 inside the circle through n1, n2 and n3, which breaks the
            // Delaunay condition.
            if (inCircleTest(n1, n2, n3, n4) > 0)
            {
                Edge prevNextE = nextOnFace(nextE, next);
                Edge nextPrevE = nextOnFace(prevE, next);

                list.add(nextE); list.add(prevNextE);
                list.add(prevE); list.add(nextPrevE);
                context.flip(edge, prevNextE, prevE, 0, 0);
                context.flip(prev, nextPrevE, nextE, 0, 0);
                if (TRACE) break;
            }
        }
    }

    /**
     * Sign of the in-circle determinant with coordinates taken relative to a: for a=(0,0), b=(1,0)
     * and c=(0,1), x=(0.5,0.5) gives det 0.5 and returns 1, while x=(1,1) lies on the circle and
     * returns 0.
     */
    private static int inCircleTest(LayoutNode a, LayoutNode b, LayoutNode c, LayoutNode x)
    {
        double x1 = a.getX();
        double y1 = a.getY();

        double t1 = b.getX() - x1;
        double t2 = b.getY() - y1;
        double t3 = t1*t1 + t2*t2;

        double t4 = c.getX() - x1;
        double t5 = c.getY() - y1;
        double t6 = t4*t4 + t5*t5;

        double t7 = t5*t3 - t2*t6;
        double t8 = t1*t6 - t4*t3;
        double t9 = t2*t4 - t1*t5;

        double t10 = x.getX() - x1;
        double t11 = x.getY() - y1;
        double t12 = t10*t10 + t11*t11;

        double det = t7*t10 + t8*t11 + t9*t12;

        return (det != 0.0) ? (det > 0.0 ? 1 : -1) : 0;
    }

    private static Edge buildInitialTriangles(LayoutGraph layout, LayoutNode[] sorted, ValueAccessor next)
    {
        final boolean TRACE = LayoutContext.TRACE;

        // Fewer than two nodes build no edge and return null, which makes triangulate skip
        // flipping.
        if (sorted.length < 2) return null;

        DvsContext context = layout.getContext();
        LayoutNode n1 = sorted[0];
        LayoutNode n2 = sorted[1];
        // The first two nodes start the hull as two opposite edges, each recorded as the other's
        // partner.
        Edge e1 = context.newEdge(n1.getNode(), n2.getNode());
        Edge e2 = context.newEdge(n2.getNode(), n1.getNode());
        next.setValue(e1, e2);
        next.setValue(e2, e1);
        for (int i = 2; i < sorted.length; i++)
        {
            // Start at the first edge of the previously inserted node.
            Edge face = n2.getNode().getFirstEdge();
            if (TRACE) return face;
            n2 = sorted[i];

            // Walks the hull from the previous node's first edge and stops at the first edge
            // without positive orientation for the new node.
            do
            {
                face = mapToFace(face, next);
            } while (isLeftOfEdge(n2, face, layout));

            // Connect the new node to the hull edges it can see, one triangle at a time.
            do
            {
                Edge hullEdge = nextOnFace(face, next);
                // Each step adds an edge pair between the new node and the hull edge's source and
                // records the two as partners.
                Edge nextEdge = context.createEdge(hullEdge.getSource(), hullEdge, n2.getNode(), null, 0, 0);
                e1 = context.newEdge(n2.getNode(), hullEdge.getSource());
                next.setValue(nextEdge, e1);
                next.setValue(e1, nextEdge);
                face = hullEdge;
            } while (isLeftOfEdge(n2, face, layout));
        }
        return context.lastEdge();
    }

    /**
     * Moves to the edge after e on its face, or to the source's last edge, and returns that edge's
     * partner.
     */
    private static Edge mapToFace(Edge e, ValueReader map)
    {
        // Falls back to the last edge at the source node.
        Edge next = e.getFaceNext();
        if (next == null)
        {
            next = e.getSource().getLastEdge();
        }
        return (Edge)map.get(next);
    }

    /**
     * Takes e's partner and returns the edge that follows it on its face, wrapping to the first
     * edge at the partner's source when none follows.
     */
    private static Edge nextOnFace(Edge e, ValueReader next)
    {
        Edge nextEdge = (Edge)next.get(e);
        Edge nextOnFace = nextEdge.getNextOnFace();
        if (nextOnFace == null)
        {
            nextOnFace = nextEdge.getSource().getFirstEdge();
        }
        return nextOnFace;
    }

    private static boolean isLeftTurn(LayoutNode a, LayoutNode b, LayoutNode c)
    {
        return GeometryUtil.orientation(
            a.getX(), a.getY(), b.getX(), b.getY(), c.getX(), c.getY()) > 0;
    }

    /**
     * Requires a strictly positive orientation, so a node on the edge's line does not count.
     */
    private static boolean isLeftOfEdge(LayoutNode n, Edge e, LayoutGraph graph)
    {
        LayoutNode p1 = graph.getLayoutNode(e.getSource());
        LayoutNode p2 = graph.getLayoutNode(e.getTarget());
        return GeometryUtil.orientation(
            n.getX(), n.getY(), p1.getX(), p1.getY(), p2.getX(), p2.getY()) > 0;
    }
}
