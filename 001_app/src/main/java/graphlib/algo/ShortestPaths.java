package graphlib.algo;

import app.reflect.ListCursor;
import app.reflect.NodeDoubleMap;
import app.reflect.ValueReader;
import graph.base.Graph;
import graph.base.Node;

/**
 * Numbers the nodes of a graph by the breadth first searches of {@link graph.paths.ShortestPaths}.
 */
public final class ShortestPaths {

    private ShortestPaths() {
    }

    /**
     * Gives every node its distance in edges from the nearest seed node, less minDistance, when that
     * distance is from minDistance to maxDistance; other nodes keep their value. With directed false
     * the edges are followed both ways. Returns one more than the highest number given, 0 if none.
     */
    public static int countNodes(Graph g, NodeDoubleMap result, ValueReader seeds, int minDistance,
            int maxDistance, boolean directed) {
        double[] nearest = distances(g, Double.POSITIVE_INFINITY);
        double[] dist = new double[g.nodeCount()];
        for (ListCursor c = g.nodeCursor(); c.hasNext(); c.next()) {
            if (seeds.getBool(c.currentRecord())) {
                graph.paths.ShortestPaths.uniform(g, c.currentRecord(), directed, dist);
                for (int i = 0; i < dist.length; i++) {
                    nearest[i] = Math.min(nearest[i], dist[i]);
                }
            }
        }
        int count = 0;
        for (ListCursor c = g.nodeCursor(); c.hasNext(); c.next()) {
            double d = nearest[c.currentRecord().index()];
            if (d >= minDistance && d <= maxDistance) {
                int layer = (int) d - minDistance;
                result.setInt(c.currentRecord(), layer);
                count = Math.max(count, layer + 1);
            }
        }
        return count;
    }

    /**
     * Gives every node the number of its connected component, the edges followed both ways;
     * components are numbered from 0 in the order of their first nodes. Returns their count.
     */
    public static int countNodes(Graph g, NodeDoubleMap result) {
        double[] component = distances(g, -1);
        double[] dist = new double[g.nodeCount()];
        int count = 0;
        for (ListCursor c = g.nodeCursor(); c.hasNext(); c.next()) {
            Node node = c.currentRecord();
            if (component[node.index()] < 0) {
                graph.paths.ShortestPaths.uniform(g, node, false, dist);
                for (int i = 0; i < dist.length; i++) {
                    if (dist[i] != Double.POSITIVE_INFINITY) {
                        component[i] = count;
                    }
                }
                count++;
            }
            result.setInt(node, (int) component[node.index()]);
        }
        return count;
    }

    /**
     * Gives every node a number of its own, its index. Returns the node count.
     */
    public static int countAll(Graph g, NodeDoubleMap result) {
        for (ListCursor c = g.nodeCursor(); c.hasNext(); c.next()) {
            result.setInt(c.currentRecord(), c.currentRecord().index());
        }
        return g.nodeCount();
    }

    // one value per node index, all set to the value
    private static double[] distances(Graph g, double value) {
        double[] values = new double[g.nodeCount()];
        java.util.Arrays.fill(values, value);
        return values;
    }
}
