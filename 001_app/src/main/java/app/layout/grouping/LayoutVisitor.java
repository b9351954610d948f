/*
 * Visitor that takes the graph context, node layers, edge index and route listener in one call.
 */
package app.layout.grouping;

import app.layout.DvsContext;

public interface LayoutVisitor {
    public void visit(DvsContext graph, NodeCollection layers, EdgeIndex edgeIndex, EdgeRouteListener listener);
}
