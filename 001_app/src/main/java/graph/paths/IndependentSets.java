package graph.paths;

import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Record;
import app.reflect.RecordList;

/**
 * Finds sets of nodes no two of which are joined by an edge.
 */
public final class IndependentSets {

    private IndependentSets() {
    }

    /**
     * A maximal independent set, found greedily: the node with the fewest neighbours among the
     * nodes left is taken, and it and its neighbours leave; ties go to the lower index.
     */
    public static RecordList find(Graph graph) {
        Record[] nodes = graph.nodeArray();
        boolean[] gone = new boolean[nodes.length];
        RecordList result = new RecordList();
        while (true) {
            Record best = null;
            int fewest = Integer.MAX_VALUE;
            for (int i = 0; i < nodes.length; i++) {
                int left = gone[i] ? Integer.MAX_VALUE : neighboursLeft(nodes[i], gone);
                if (left < fewest) {
                    best = nodes[i];
                    fewest = left;
                }
            }
            if (best == null) {
                return result;
            }
            result.add(best);
            gone[best.index()] = true;
            for (Edge e = best.firstOut(); e != null; e = e.nextOut()) {
                gone[e.head().index()] = true;
            }
            for (Edge e = best.firstIn(); e != null; e = e.nextIn()) {
                gone[e.tail().index()] = true;
            }
        }
    }

    private static int neighboursLeft(Record v, boolean[] gone) {
        int n = 0;
        for (Edge e = v.firstOut(); e != null; e = e.nextOut()) {
            if (!gone[e.head().index()]) {
                n++;
            }
        }
        for (Edge e = v.firstIn(); e != null; e = e.nextIn()) {
            if (!gone[e.tail().index()]) {
                n++;
            }
        }
        return n;
    }
}
