package graph.paths;

import graph.base.Graph;

/**
 * Tells whether a graph has a directed cycle.
 */
public final class CycleDetector {

    private CycleDetector() {
    }

    /**
     * Whether some nodes of the graph lie on a directed cycle, a self-loop among them
     */
    public static boolean hasCycle(Graph graph) {
        return !FeasibilityChecker.check(graph, new int[graph.nodeCount()]);
    }
}
