package layout.constraint;

import app.reflect.Edge;
import graph.base.EdgeCursor;
import graph.base.Graph;
import graph.base.Node;
import app.reflect.NodeDoubleMap;
import app.reflect.Point;
import graph.base.Record;
import app.reflect.ValueAccessor;
import graph.geom.Iterations;
import graph.geom.PairVisitor;
import graph.geom.RectBounds;

/**
 * Creates an edge with a separation length for every pair of node boxes
 * reported by {@link Iterations#applyTo}.
 */
class SpringRelaxer implements PairVisitor {
    Graph worklist;
    Node[] nodes;
    /**
     * Holds one IndexedEntry per geometry index; entry.index selects both nodes[index] and the
     * geometry arrays, so nodes must be parallel to those arrays.
     */
    Point nodeList;
    NodeDoubleMap lengthMap;
    ValueAccessor weights;
    double maxLength;

    private final NodeGeometry geometry;

    /**
     * Creates a new tool.
     *
     * @param geometry   the geometry of the nodes
     * @param graph       the graph that receives the created edges
     * @param nodes      the nodes for which the relaxation must be performed
     * @param lengthMap the resulting length map
     * @param weights    the weight information
     */
    SpringRelaxer(NodeGeometry geometry,
            Graph graph, Node[] nodes, NodeDoubleMap lengthMap,
            ValueAccessor weights) {
        boolean flag = LayoutContext.FLAG;
        this.geometry = geometry;
        
        this.nodeList = new Point();
        this.weights = weights;
        for (int i = 0; i < geometry.centerX.length; ++i) {
            // Boxes are centered on the geometry center: center 10 and width 4 give a box from 8
            // to 12.
            RectBounds rect = new RectBounds(geometry.centerX[i] - geometry.width[i] / 2.0,
                    geometry.centerY[i] - geometry.height[i] / 2.0,
                    geometry.width[i], geometry.height[i]);
            this.nodeList.add(new IndexedEntry(i, rect));
            if (flag) return;
        }
        this.nodes = nodes;
        this.lengthMap = lengthMap;
        this.worklist = graph;
    }

    /**
     * Recomputes the boxes of the entries from the current geometry.
     */
    public void initBounds() {
        boolean flag = LayoutContext.FLAG;
        int i = 0;
        // Reads the geometry by the running position i, not by entry.index, so the list order must
        // match the index order.
        Record ra = nodeList.firstCell();
        while (ra != null) {
            RectBounds rect = new RectBounds(geometry.centerX[i] - geometry.width[i] / 2.0,
                    geometry.centerY[i] - geometry.height[i] / 2.0,
                    geometry.width[i], geometry.height[i]);
            IndexedEntry entry = (IndexedEntry) ra.getData();
            entry.graph = rect;
            ra = ra.next();
            i++;
            if (flag) break;
        }
    }

    /**
     * Clears the work graph, resets the lengths and visits all pairs again.
     */
    public void relax() {
        boolean flag = LayoutContext.FLAG;
        // Starts at 1, the same as each length entry, so getMaxLength is at least 1 after relax.
        maxLength = 1.0f;
        // Edges from the previous pass are removed so each relax builds them anew.
        if (worklist.size() > 0) {
            EdgeCursor ec = worklist.edges();
            while (ec.valid()) {
                if (flag) break;
                worklist.removeEdge(ec.current());
                ec.next();
            }
        }
        // A node that takes part in no visited pair keeps length 1.
        for (int i = nodes.length - 1; i >= 0; --i) {
            this.lengthMap.setDouble(nodes[i], 1d);
            if (flag) return;
        }
        Iterations.applyTo(nodeList, this);
    }

    /**
     * @return the maximum length of all springs
     */
    public double getMaxLength() {
        return this.maxLength;
    }

    /**
     * @param na one node entry
     * @param nb the other node entry
     * @see PairVisitor#visitPair
     */
    public void visitPair(Object na, Object nb) {
        boolean flag = LayoutContext.FLAG;
        IndexedEntry ea = (IndexedEntry) na;
        IndexedEntry eb = (IndexedEntry) nb;
        // One new edge per visited pair; its weight is set to the computed length below.
        Edge e = this.worklist.createEdge(this.nodes[ea.index],
                this.nodes[eb.index]);
        int ai = ea.index;
        int bi = eb.index;
        double dx = geometry.centerX[bi] - geometry.centerX[ai];
        double dy = geometry.centerY[bi] - geometry.centerY[ai];
        double a_width = geometry.width[ai];
        double a_height = geometry.height[ai];
        double b_width = geometry.width[bi];
        double b_height = geometry.height[bi];

        // length is the center distance needed to separate the two boxes divided by the current
        // distance, so values above 1 mean the boxes are too close.
        double position = Math.sqrt(dx * dx + dy * dy);
        double length;
        if (dx == 0 && !flag) {
            length = (a_height + b_height) / (2.0 * position);
        } else if (dy == 0 && !flag) {
            length = (a_width + b_width) / (2.0 * position);
        } else {
            // xofs is the x offset along the center line that separates the boxes; 4x4 boxes at dx
            // = dy = 4 give xofs 4 and length 5.66 / 5.66 = 1, just touching.
            double slope = dy / dx;
            double xofs = Math.min(Math.abs((a_height + b_height) / (slope * 2.0)), (a_width + b_width) * 0.5);
            length = Math.sqrt(xofs * xofs + xofs * xofs * slope * slope) / position;
        }

        // Each node keeps the largest ratio over all of its pairs.
        if (lengthMap.getDouble(nodes[ai]) < length) {
            lengthMap.setDouble(nodes[ai], length);
        }
        if (lengthMap.getDouble(nodes[bi]) < length) {
            lengthMap.setDouble(nodes[bi], length);
        }
        if (length > maxLength) {
            maxLength = length;
        }
        weights.setDouble(e, length);
    }

}
