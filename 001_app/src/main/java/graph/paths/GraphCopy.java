package graph.paths;

import app.reflect.Cursor2;
import app.reflect.Edge;
import app.reflect.ListCursor;
import app.reflect.NodeList;
import app.reflect.ValueReader;
import graph.base.EdgeMap;
import graph.base.Graph;
import graph.base.Node;
import java.util.HashMap;
import java.util.Map;

/**
 * A copy of a graph that knows which node and edge each of its own came from, so that work done
 * on the copy is mapped back to the original.
 */
public class GraphCopy extends Graph {
    private final Node[] copies;
    private final Map<Edge, Edge> originals = new HashMap<>();

    public GraphCopy(Graph original) {
        copies = new Node[original.nodeCount()];
        for (ListCursor c = original.nodeCursor(); c.hasNext(); c.next()) {
            copies[c.currentRecord().index()] = createNode();
        }
        for (Cursor2 c = original.arcCursor(); c.hasMore(); c.step()) {
            Edge e = c.current();
            originals.put(createEdge(copyOf(e.tail()), copyOf(e.head())), e);
        }
    }

    /** The copy of a node of the original. */
    public Node copyOf(Node original) {
        return copies[original.index()];
    }

    /** The original edges of the copied edges, in their order. */
    public NodeList originalEdges(NodeList copied) {
        NodeList result = new NodeList();
        for (Cursor2 c = copied.edgeCursor(); c.hasMore(); c.step()) {
            result.addLast(originals.get(c.current()));
        }
        return result;
    }

    /** Sets the value of each copied edge of the cursor to the value of its original. */
    public void transferArcValues(Cursor2 copied, ValueReader values, EdgeMap target) {
        for (; copied.hasMore(); copied.step()) {
            target.setDouble(copied.current(), values.getDouble(originals.get(copied.current())));
        }
    }
}
