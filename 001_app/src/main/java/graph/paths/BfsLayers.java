package graph.paths;

import app.reflect.Edge;
import app.reflect.ListCursor;
import app.reflect.NodeDoubleMap;
import app.reflect.RecordList;
import graph.base.Graph;
import graph.base.Node;
import java.util.ArrayList;
import java.util.List;

/**
 * Breadth first search that groups the nodes by their distance in edges from the start nodes.
 */
public final class BfsLayers {

    private BfsLayers() {
    }

    /**
     * Returns the layers, the start nodes first; layer receives each node's layer number, and -1
     * for the nodes that are not reached. Undirected, edges are followed both ways.
     */
    public static RecordList[] compute(Graph graph, RecordList starts, boolean directed, NodeDoubleMap layer) {
        for (ListCursor c = graph.nodeCursor(); c.hasNext(); c.next()) {
            layer.setInt(c.currentRecord(), -1);
        }
        List<RecordList> layers = new ArrayList<>();
        RecordList current = new RecordList();
        for (ListCursor c = starts.recordIterator(); c.hasNext(); c.next()) {
            if (layer.getInt(c.currentRecord()) < 0) {
                layer.setInt(c.currentRecord(), 0);
                current.add(c.currentRecord());
            }
        }
        while (!current.isEmpty()) {
            layers.add(current);
            RecordList next = new RecordList();
            for (ListCursor c = current.recordIterator(); c.hasNext(); c.next()) {
                Node v = c.currentRecord();
                for (Edge e = v.firstOut(); e != null; e = e.nextOut()) {
                    reach(e.head(), layers.size(), layer, next);
                }
                if (!directed) {
                    for (Edge e = v.firstIn(); e != null; e = e.nextIn()) {
                        reach(e.tail(), layers.size(), layer, next);
                    }
                }
            }
            current = next;
        }
        return layers.toArray(new RecordList[0]);
    }

    private static void reach(Node w, int number, NodeDoubleMap layer, RecordList next) {
        if (layer.getInt(w) < 0) {
            layer.setInt(w, number);
            next.add(w);
        }
    }
}
