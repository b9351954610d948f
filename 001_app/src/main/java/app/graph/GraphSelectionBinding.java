/*
 * Exposes a graph's vertex selection as a boolean data map: reading asks the graph whether the
 * vertex is selected, writing selects or deselects it, and keys must be Vertex instances.
 */
package app.graph;

import app.reflect.Vertex;
import app.util.DataMapAdapter;

final class GraphSelectionBinding extends DataMapAdapter {

    private DiagramGraph graph;

    GraphSelectionBinding(final DiagramGraph graph) {
        this.graph = graph;
    }

    @Override
    public void setBool(final Object obj, final boolean val) {
        this.graph.setSelected((Vertex) obj, val);
    }

    @Override
    public boolean getBool(final Object obj) {
        return this.graph.isSelected((Vertex) obj);
    }
}
