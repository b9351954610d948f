package app.layout.grouping;

/**
 * Computes extents and gaps of nodes within a layer.
 */
class LayerSpacing {

    /**
     * The gap used when a node has no spacing of its own.
     */
    private static final double DEFAULT_WIDTH = 10.0;

    /**
     * Computes the extent of the port locations at <code>node</code> on one
     * side, starting from 0.
     *
     * @param node the node.
     * @param graph the layout graph.
     * @param isTargetLayer <code>true</code> for ports with a negative y
     *            offset and incoming edges, <code>false</code> for the other
     *            ports and outgoing edges.
     * @param layoutMask the layout data.
     * @param includeRings <code>true</code> to take the minimum and
     *            <code>false</code> to take the maximum of the values.
     * @return the computed extent.
     */
    static double computeExtent(
            final graph.base.Node node, final app.layout.DvsContext graph,
            final boolean isTargetLayer, final LayoutDataProvider layoutMask,
            final boolean includeRings) {

        // Starting at 0 means the result is never above 0 when taking the minimum and never below
        // 0 when taking the maximum.
        double extent = 0.0;

        for (app.reflect.ListCell ec =
                layoutMask.getNodeData(node).getEdges(); ec != null;) {
            final app.reflect.Edge e =
                    (app.reflect.Edge) ec.value();
            final graph.base.Node neighbour = e.source();
            // An edge counts as outgoing for this node only when the node is its source; a
            // self-loop is therefore treated as source only.
            final boolean isSource = neighbour == node;
            final app.geom.Location port =
                    isSource ? graph.getSourcePoint(e)
                            : graph.getTargetPoint(e);
            final NodeLayoutData edgeData =
                    layoutMask.getEdgeData(e);
            final app.layout.PortRule layout =
                    isSource ? edgeData.getStatus()
                            : edgeData.getDefaultStatus();
            final boolean isRing =
                    layout != null &&
                            (layout.isAtTop() || layout.isAtBottom());

            // Ends with a top or bottom rule are sorted by that rule; other ends by the sign of
            // the port's y, where y below 0 belongs to the target layer.
            if (isRing ? layout.isAtTop() && isTargetLayer ||
                    layout.isAtBottom() && !isTargetLayer
                    : port.getY() < 0 == isTargetLayer) {
                // the port lies on the requested side
                final double widthR = port.getX();

                extent =
                        includeRings ? Math.min(extent, widthR)
                                : Math.max(extent, widthR);
            }

            ec = ec.next();
        }

        // The incoming or outgoing edges are counted a second time here, by the x of their port at
        // this node.
        for (final app.reflect.AdjacencyCursor i =
                isTargetLayer ? node.inEdges()
                        : node.outEdges(); i
                .ok(); i.next()) {
            // incoming or outgoing edges, depending on the side
            final double w =
                    isTargetLayer ? graph.getTargetPoint(i.edge())
                            .getX() : graph
                            .getSourcePoint(i.edge())
                            .getX();

            extent = includeRings ? Math.min(extent, w) : Math.max(extent, w);
        }

        return extent;
    }

    /**
     * Returns <code>true</code> if both nodes are fixed and their horizontal
     * ranges, including insets and the gap, do not overlap.
     */
    static boolean isConflicting(
            final app.layout.DvsContext graph, final LayoutDataProvider mask,
            final graph.base.Node node1, final graph.base.Node node2,
            final boolean includeRings, final LayerSettings settings) {
        if (node1 == null || node2 == null) {
            return false;
        }

        final app.reflect.ValueReader fixedPosition =
                settings.getFixedPositions();

        // With includeRings a node also counts as fixed when its own data has type 0, even if it
        // has no fixed position.
        final boolean f0 =
                fixedPosition != null && fixedPosition.get(node1) != null ||
                        includeRings && isFixed(node1, mask);
        final boolean f1 =
                fixedPosition != null && fixedPosition.get(node2) != null ||
                        includeRings && isFixed(node2, mask);

        // Two fixed nodes conflict only when their widened ranges do not overlap.
        return f0 && f1 && !overlapsInLayer(graph, mask, node1, node2, settings);
    }

    /**
     * Returns <code>true</code> if the horizontal ranges of the two nodes,
     * including insets and the gap, overlap.
     */
    private static boolean overlapsInLayer(
            final app.layout.DvsContext graph, final LayoutDataProvider mask,
            final graph.base.Node n0, final graph.base.Node n1,
            final LayerSettings settings) {
        if (n0 == null || n1 == null) {
            return false;
        }

        final double gap = gapBetween(n0, n1, mask, settings);

        final app.layout.Insets nr0 =
                nodeBounds(n0, mask);
        final app.layout.Insets nr1 =
                nodeBounds(n1, mask);

        // horizontal ranges of both nodes, the first one widened by the gap
        final double c0Min = graph.getNodeX(n0) - nr0.left - gap;
        final double c1Min = graph.getNodeX(n1) - nr1.left;
        final double c0Max =
                graph.getNodeX(n0) + graph.getNodeWidth(n0) + nr0.right + gap;
        final double c1Max =
                graph.getNodeX(n1) + graph.getNodeWidth(n1) + nr1.right;

        // Half-open ranges: ranges that merely touch at an end, such as [0, 10) and [10, 20), do
        // not overlap.
        return c0Min <= c1Min && c1Min < c0Max || c1Min <= c0Min &&
                c0Min < c1Max;
    }

    private static app.layout.Insets nodeBounds(final graph.base.Node node,
            final LayoutDataProvider mask) {
        return ((DefaultNodeData) mask.getNodeData(node)).getInsets();
    }

    private static double gapBetween(final graph.base.Node n0,
            final graph.base.Node n1, final LayoutDataProvider mask,
            final LayerSettings settings) {
        final NodeData na0 = mask.getNodeData(n0);
        final NodeData na1 = mask.getNodeData(n1);

        // Type 0 marks a fixed node. Two fixed nodes use the larger of their spacings, for example
        // 4 and 10 give 10; a missing spacing counts as DEFAULT_WIDTH.
        return na0.getType() == 0 && na1.getType() == 0
                ? // both fixed
                Math.max(valueOrDefault(na0.getSpacing()),
                        valueOrDefault(na1.getSpacing()))
                : na0.getType() == 0
                        ? // fixed node to free node
                        valueOrDefault(na0.getSpacing())
                        : na1.getType() == 0
                                ? // free node to fixed node
                                valueOrDefault(na1.getSpacing()) // default
                                : settings == null ? 0.0 : settings.getDefaultSpacing();
    }

    private static boolean isFixed(final graph.base.Node n,
            final LayoutDataProvider mask) {
        final NodeData na = mask.getNodeData(n);
        return na != null && na.getType() == 0;
    }

    private static double valueOrDefault(final NodeSpacing v) {
        return v == null ? DEFAULT_WIDTH : v.getValue();
    }
}
