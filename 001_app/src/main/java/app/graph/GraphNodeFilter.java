/*
 * Accepts an object exactly when the graph reports it as a selected bend point; every object
 * passed must be a BendPoint.
 */
package app.graph;

import app.util.Filter;

class GraphNodeFilter implements Filter {
    private final DiagramGraph graph;

    GraphNodeFilter(final DiagramGraph graph) {
        this.graph = graph;
    }

    @Override
    public boolean accept(final Object obj) {
        return this.graph.isSelected((BendPoint) obj);
    }
}
