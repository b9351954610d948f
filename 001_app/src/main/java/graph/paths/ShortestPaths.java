/*
 * Computes shortest paths on a Graph whose nodes and arcs carry dense indices (node.index(),
 * e.arcIndex()), and those indices address plain arrays of distances, predecessor edges and arc
 * costs. Each algorithm has a core method that writes into caller arrays: unit-weight search,
 * acyclic relaxation, heuristic-guided Dijkstra, bidirectional Dijkstra, queue-based Bellman-Ford
 * and all-pairs reweighting. Wrappers around each core allocate the arrays or read costs from a
 * ValueReader, then copy results into NodeDoubleMaps. singleSourceWithPredecessors chooses among
 * acyclic, Dijkstra and Bellman-Ford, and both allPairs and the edge-disjoint pair search build on
 * it. A predecessor array holds, per node, the edge through which it was last reached, and the
 * path builders walk it from the terminal back to a node without one. allPairs and the
 * disjoint-pair search add, hide or reverse elements of the graph they are given and undo those
 * changes before returning.
 */
package graph.paths;

import app.reflect.Cursor2;
import app.reflect.Edge;
import graph.base.EdgeMap;
import graph.base.Graph;
import app.reflect.ListCursor;
import graph.base.Node;
import app.reflect.NodeDoubleMap;
import app.reflect.NodeList;
import graph.base.PathCursor;
import graph.base.PathSet;
import app.reflect.Record;
import app.reflect.RecordList;
import app.reflect.ValueReader;
import graph.util.DoubleMapFactory;
import graph.util.EdgeHider;
import graph.util.NodeEdgeMaps;
import graph.util.NodeQueue;
import graph.util.queue.SearchState;

public class ShortestPaths {

    private ShortestPaths() {
    }

    /**
     * Distances only: a scratch predecessor array is allocated and dropped, and dist needs at
     * least nodeCount entries.
     */
    public static void uniform(Graph graph, Node source, boolean arcsOnly, double[] dist) {
        Edge[] pred = new Edge[graph.nodeCount()];
        uniformWithPredecessors(graph, source, arcsOnly, dist, pred);
    }

    /**
     * Every edge costs 1, and with arcsOnly false edges are also walked against their direction. A
     * node is claimed by the first expanded node that sees it and gets that node's distance plus
     * one; nodes never reached keep POSITIVE_INFINITY and a null predecessor.
     */
    public static void uniformWithPredecessors(Graph graph, Node source, boolean arcsOnly, double[] dist, Edge[] pred) {

        final int n = graph.nodeCount();
        NodeQueue pq = new NodeQueue(n + 1);

        // initialize distances and predecessors
        for (int i = 0; i < n; i++) {
            pred[i] = null;
            dist[i] = Double.POSITIVE_INFINITY;
        }

        dist[source.index()] = 0.0; // distance from source to source is 0
        // The sentinel makes the source count as already claimed, so no edge pointing back to it
        // can overwrite its distance of 0.
        pred[source.index()] = graph.sentinelEdge(); // marks the source as visited

        pq.push(source);
        while (!pq.isEmpty()) {
            Node v = (Node) pq.pop();
            // Computed once per removed node because every neighbour it claims gets the same
            // value.
            double dv = dist[v.index()] + 1.0; // every edge counts as 1
            for (Edge e = v.firstOut(); e != null; e = e.nextOut()) {
                int wIdx = e.head().index();
                // pred doubles as the visited flag: a non-null entry means the node already has
                // its distance from this search and is never queued again.
                if (pred[wIdx] == null) {
                    pred[wIdx] = e;
                    dist[wIdx] = dv;
                    pq.push(e.head());
                }
            }
            // Incoming edges are followed from head to tail under the same first-claim rule.
            if (!arcsOnly) {
                for (Edge e = v.firstIn(); e != null; e = e.nextIn()) {
                    int wIdx = e.tail().index();
                    if (pred[wIdx] == null) {
                        pred[wIdx] = e;
                        dist[wIdx] = dv;
                        pq.push(e.tail());
                    }
                }
            }
        }
        pred[source.index()] = null; // clear predecessor of source
    }

    /**
     * Runs the array version on fresh arrays sized by nodeCount, then copies each node's distance
     * and predecessor edge into the two maps.
     */
    public static void uniformToMaps(Graph graph, Node source, boolean arcsOnly, NodeDoubleMap distMap,
            NodeDoubleMap predMap) {
        double[] dist = newNodeDoubles(graph);
        Edge[] pred = newPredecessorArray(graph);
        uniformWithPredecessors(graph, source, arcsOnly, dist, pred);
        copyNodeDoubles(graph, dist, distMap);
        copyNodePredecessors(graph, pred, predMap);
    }

    public static boolean acyclic(Graph graph, Node source, double[] cost, double[] dist) {
        return acyclicWithPredecessors(graph, source, cost, dist, new Edge[graph.nodeCount()]);
    }

    /**
     * Returns false, leaving dist and pred untouched, when FeasibilityChecker.check rejects the
     * graph; otherwise relaxes each reached node's out arcs once, in the order it produced.
     */
    public static boolean acyclicWithPredecessors(Graph graph, Node source, double[] cost, double[] dist,
            Edge[] pred) {
        final int n = graph.nodeCount();

        int[] nodeOrder = new int[n];
        // check fills nodeOrder with a position per node index; a single relaxation pass gives
        // shortest distances only when every arc leads from an earlier position to a later one.
        if (!FeasibilityChecker.check(graph, nodeOrder)) {
            return false;
        }

        // Inverts nodeOrder so that nodesByOrder[p] is the node at position p and nodes can be
        // taken by position.
        Node[] nodesByOrder = new Node[n];

        for (ListCursor c = graph.nodeCursor(); c.hasNext(); c.next()) {
            Node node = c.currentRecord();
            nodesByOrder[nodeOrder[node.index()]] = node;
        }

        for (int i = 0; i < n; i++) {
            dist[i] = Double.POSITIVE_INFINITY;
            pred[i] = null;
        }

        dist[source.index()] = 0.0;
        // A non-null pred marks a node as reached; the source gets the sentinel so it is expanded,
        // except with no arcs at all, where nothing could be relaxed anyway.
        pred[source.index()] = graph.arcCount() == 0 ? null : graph.sentinelEdge();

        // relax the out edges of every reached node in order
        for (int i = 0; i < n; i++) {
            Node v = nodesByOrder[i];
            int vIdx = v.index();
            // Nodes not reached from the source are skipped, so their out arcs never lower any
            // distance.
            if (pred[vIdx] != null) {
                double dv = dist[vIdx];
                for (Edge e = v.firstOut(); e != null; e = e.nextOut()) {
                    int arc = e.arcIndex();
                    int wIdx = e.head().index();
                    // The first arc reaching a node is taken even though its distance is still
                    // infinite, and later arcs replace it only when strictly shorter. Example:
                    // arcs s→a cost 4, s→b cost 1, b→a cost 2 with order s, b, a give a distance 4
                    // at first, then 3 through b.
                    if (pred[wIdx] == null || dv + cost[arc] < dist[wIdx]) {
                        pred[wIdx] = e;
                        dist[wIdx] = dv + cost[arc];
                    }
                }
            }
        }
        // With the sentinel cleared, the source, like unreached nodes, has a null predecessor, so
        // walks from any reached node stop there.
        pred[source.index()] = null;
        return true;
    }

    /**
     * Costs are read per arc index from costMap, and both maps are filled after the run whatever
     * it returns.
     */
    public static boolean acyclicToMaps(Graph graph, Node source, ValueReader costMap, NodeDoubleMap distMap,
            NodeDoubleMap predMap) {
        double[] cost = arcValuesFromMap(graph, costMap);
        double[] dist = newNodeDoubles(graph);
        Edge[] pred = newPredecessorArray(graph);
        boolean result = acyclicWithPredecessors(graph, source, cost, dist, pred);
        copyNodeDoubles(graph, dist, distMap);
        copyNodePredecessors(graph, pred, predMap);
        return result;
    }

    /**
     * Arrays here are sized by nodeCapacity. On success the result holds the found path's edges
     * listed from target back to source; an unreachable target gives an empty list.
     */
    public static NodeList aStar(Graph graph, Node source, Node target, boolean directed, double[] cost,
            double[] heuristic) {
        Edge[] pred = new Edge[graph.nodeCapacity()];
        if (aStarSearch(graph, source, target, directed, cost, heuristic, new double[graph.nodeCapacity()],
                pred) != Double.POSITIVE_INFINITY) {
            return arcsFromPredecessors(source, target, pred);
        }
        return new NodeList();
    }

    /**
     * heuristicMap is read once per node into an array indexed by node.index() before the search.
     */
    public static NodeList aStarFromMaps(Graph graph, Node source, Node target, boolean directed,
            ValueReader costMap, ValueReader heuristicMap) {
        return aStar(graph, source, target, directed, arcValuesFromMap(graph, costMap),
                nodeValuesFromMap(graph, heuristicMap));
    }

    /**
     * Returns the target's distance, or POSITIVE_INFINITY when it is never removed from the queue;
     * pred then holds the search tree grown so far.
     */
    public static double aStarWithPredecessors(Graph graph, Node source, Node target, boolean directed,
            double[] cost, double[] heuristic, Edge[] pred) {
        return aStarSearch(graph, source, target, directed, cost, heuristic, new double[graph.nodeCapacity()],
                pred);
    }

    /**
     * Only predecessors reach predMap; distances live in a scratch array that is dropped.
     */
    public static double aStarToMap(Graph graph, Node source, Node target, boolean directed, ValueReader costMap,
            ValueReader heuristicMap, NodeDoubleMap predMap) {
        double[] cost = arcValuesFromMap(graph, costMap);
        double[] heuristic = nodeValuesFromMap(graph, heuristicMap);
        Edge[] pred = newPredecessorArray(graph);
        double result = aStarWithPredecessors(graph, source, target, directed, cost, heuristic, pred);
        copyNodePredecessors(graph, pred, predMap);
        return result;
    }

    // Dijkstra search guided by an optional heuristic; stops early when target is reached
    private static double aStarSearch(Graph graph, Node source, Node target, boolean directed, double[] cost,
            double[] heuristic, double[] dist, Edge[] pred) {
        // Queue priority is distance plus the node's heuristic value, or the distance alone when
        // heuristic is null, while dist keeps the plain distance. The search returns as soon as
        // target is removed, so with a null target it drains the queue and returns
        // POSITIVE_INFINITY.
        SearchState queue = new SearchState(graph);
        int n = graph.nodeCount();
        // An empty graph reaches nothing.
        if (n == 0) {
            return Double.POSITIVE_INFINITY;
        }
        for (int i = 0; i < n; i++) {
            pred[i] = null;
            dist[i] = Double.POSITIVE_INFINITY;
        }
        dist[source.index()] = 0.0;
        queue.insert(source, 0.0);
        while (!queue.isEmpty()) {
            Node v = queue.removeMin();
            if (target != null && target == v) {
                return dist[v.index()];
            }
            double dv = dist[v.index()];
            for (Edge e = v.firstOut(); e != null; e = e.nextOut()) {
                Node w = e.head();
                int wIdx = w.index();
                double dw = dv + cost[e.arcIndex()];
                // First reach of a non-source node: its distance was infinite, so it is inserted
                // without comparison. The source is excluded because its pred stays null even
                // after it is settled.
                if (pred[wIdx] == null && w != source) {
                    dist[wIdx] = dw;
                    queue.insert(w, dw + (heuristic != null ? heuristic[wIdx] : 0.0));
                    pred[wIdx] = e;
                } else if (dw < dist[wIdx]) {
                    dist[wIdx] = dw;
                    double hw = heuristic != null ? heuristic[wIdx] : 0.0;
                    if (queue.contains(w)) {
                        queue.decreasePriority(w, dw + hw);
                    } else {
                        queue.insert(w, dw + hw);
                    }
                    pred[wIdx] = e;
                }
            }
            // Undirected searches also walk in-edges from head to tail with the same two cases.
            if (!directed) {
                for (Edge e = v.firstIn(); e != null; e = e.nextIn()) {
                    Node w = e.tail();
                    int wIdx = w.index();
                    double dw = dv + cost[e.arcIndex()];
                    if (pred[wIdx] == null && w != source) {
                        dist[wIdx] = dw;
                        queue.insert(w, dw + (heuristic != null ? heuristic[wIdx] : 0.0));
                        pred[wIdx] = e;
                    } else if (dw < dist[wIdx]) {
                        dist[wIdx] = dw;
                        double hw = heuristic != null ? heuristic[wIdx] : 0.0;
                        if (queue.contains(w)) {
                            queue.decreasePriority(w, dw + hw);
                        } else {
                            queue.insert(w, dw + hw);
                        }
                        pred[wIdx] = e;
                    }
                }
            }
        }
        return Double.POSITIVE_INFINITY;
    }

    /**
     * Dijkstra is aStarSearch with no target and no heuristic, so its returned infinity is
     * ignored.
     */
    public static void dijkstra(Graph graph, Node source, boolean directed, double[] cost, double[] dist) {
        dijkstraWithPredecessors(graph, source, directed, cost, dist, new Edge[graph.nodeCount()]);
    }

    public static void dijkstraWithPredecessors(Graph graph, Node source, boolean directed, double[] cost,
            double[] dist, Edge[] pred) {
        aStarSearch(graph, source, null, directed, cost, null, dist, pred);
    }

    public static void dijkstraToMaps(Graph graph, Node source, boolean directed, ValueReader costMap,
            NodeDoubleMap distMap, NodeDoubleMap predMap) {
        double[] cost = arcValuesFromMap(graph, costMap);
        double[] dist = newNodeDoubles(graph);
        Edge[] pred = newPredecessorArray(graph);
        dijkstraWithPredecessors(graph, source, directed, cost, dist, pred);
        copyNodeDoubles(graph, dist, distMap);
        copyNodePredecessors(graph, pred, predMap);
    }

    /**
     * Returns the path length or POSITIVE_INFINITY; pred is not reset here, so callers pass a
     * fresh array.
     */
    public static double bidirectionalWithPredecessors(Graph graph, Node source, Node target, boolean directed,
            double[] cost, Edge[] pred) {
        return bidirectionalSearch(graph, source, target, directed, cost, pred);
    }

    /**
     * The returned list holds edges from target back to source, and is empty when no path is
     * found.
     */
    public static NodeList bidirectional(Graph graph, Node source, Node target, boolean directed, double[] cost) {
        Edge[] pred = new Edge[graph.nodeCount()];
        if (bidirectionalWithPredecessors(graph, source, target, directed, cost, pred) != Double.POSITIVE_INFINITY) {
            return arcsFromPredecessors(source, target, pred);
        }
        return new NodeList();
    }

    public static NodeList bidirectionalFromMap(Graph graph, Node source, Node target, boolean directed,
            ValueReader costMap) {
        return bidirectional(graph, source, target, directed, arcValuesFromMap(graph, costMap));
    }

    public static double bidirectionalToMap(Graph graph, Node source, Node target, boolean directed,
            ValueReader costMap, NodeDoubleMap predMap) {
        double[] cost = arcValuesFromMap(graph, costMap);
        Edge[] pred = newPredecessorArray(graph);
        double result = bidirectionalSearch(graph, source, target, directed, cost, pred);
        copyNodePredecessors(graph, pred, predMap);
        return result;
    }

    // searches from source (side 0) and target (side 1) at the same time
    private static double bidirectionalSearch(Graph graph, Node source, Node target, boolean directed,
            double[] cost, Edge[] pred) {
        // Index 0 holds the forward search from source, index 1 the search from target. dist
        // starts at 0.0 everywhere, so dist[side][x] means something only once x has a predecessor
        // on that side or is that side's end.
        Node[] ends = new Node[2];
        ends[0] = source;
        ends[1] = target;
        double[][] dist = new double[2][graph.nodeCount()];
        Edge[][] preds = new Edge[2][graph.nodeCount()];
        SearchState[] queues = new SearchState[2];
        queues[0] = new SearchState(graph);
        queues[1] = new SearchState(graph);
        queues[0].insert(ends[0], 0.0);
        queues[1].insert(ends[1], 0.0);
        // no meeting point known yet, unless source and target coincide
        boolean unset = source != target;
        // best is the cheapest source-to-target length found through a node reached from both
        // sides; it is only compared with once unset is false.
        double best = 0.0;
        while (!queues[0].isEmpty() || !queues[1].isEmpty()) {
            // Each round removes one node from every non-empty queue, so the two searches grow
            // alternately.
            for (int side = 0; side < 2; side++) {
                if (queues[side].isEmpty()) {
                    continue;
                }
                int other = 1 - side;
                Node v = queues[side].removeMin();
                int vIdx = v.index();
                // Stops when the removed node is the other end or was reached by the other side,
                // is no longer queued there, and lies on the best connection. Example: distances 3
                // from source and 4 from target close the search only if best is exactly 7.
                if ((v == ends[other] || preds[other][vIdx] != null) && !queues[other].contains(v)
                        && dist[0][vIdx] + dist[1][vIdx] == best) {
                    // join both halves of the path in pred
                    Node x = v;
                    // First half: copy the forward predecessors from v back to source into pred.
                    int xIdx = x.index();
                    while (x != source) {
                        pred[xIdx] = preds[0][xIdx];
                        x = pred[xIdx].opposite(x);
                        xIdx = x.index();
                    }
                    // Second half: follow the backward predecessors from v to target, storing each
                    // edge at its far endpoint, so pred points towards source along the whole
                    // path.
                    x = v;
                    int yIdx = x.index();
                    Edge e;
                    while ((e = preds[1][yIdx]) != null) {
                        x = e.opposite(x);
                        yIdx = x.index();
                        pred[yIdx] = e;
                    }
                    return best;
                }

                boolean useIn = false;
                Edge e;
                // Undirected: scan out-edges, then switch to in-edges once they run out. Directed:
                // the forward side uses out-edges and the backward side in-edges, so both follow
                // arc directions.
                if (!directed) {
                    e = v.firstOut();
                    if (e == null) {
                        e = v.firstIn();
                        useIn = true;
                    }
                } else if (side == 0) {
                    e = v.firstOut();
                } else {
                    e = v.firstIn();
                    useIn = true;
                }
                while (e != null) {
                    Node w = e.opposite(v);
                    int wIdx = w.index();
                    double dw = dist[side][vIdx] + cost[e.arcIndex()];
                    boolean improved = false;
                    // First reach on this side, excluding the side's own end, whose pred stays
                    // null; otherwise a strictly shorter path lowers the queued priority.
                    if (preds[side][wIdx] == null && w != ends[side]) {
                        dist[side][wIdx] = dw;
                        queues[side].insert(w, dw);
                        improved = true;
                    } else if (dw < dist[side][wIdx]) {
                        queues[side].decreasePriority(w, dw);
                        dist[side][wIdx] = dw;
                        improved = true;
                    }
                    if (improved) {
                        preds[side][wIdx] = e;
                        // When w is also known to the other side, dist[0][w] + dist[1][w] is a
                        // candidate length; the first candidate sets best, and later ones replace
                        // it only if smaller.
                        if ((w == ends[other] || preds[other][wIdx] != null)
                                && (unset || dist[0][wIdx] + dist[1][wIdx] < best)) {
                            unset = false;
                            best = dist[0][wIdx] + dist[1][wIdx];
                        }
                    }
                    e = useIn ? e.nextIn() : e.nextOut();
                    if (e == null && !directed && !useIn) {
                        e = v.firstIn();
                        useIn = true;
                    }
                }
            }
        }
        // No meeting point: target's slot is cleared so a walk from target finds no edge.
        pred[target.index()] = null;
        return Double.POSITIVE_INFINITY;
    }

    public static boolean bellmanFord(Graph graph, Node source, boolean directed, double[] cost, double[] dist) {
        return bellmanFordWithPredecessors(graph, source, directed, cost, dist, new Edge[graph.nodeCount()]);
    }

    /**
     * Queue-based Bellman-Ford: only nodes whose distance changed are queued again, and inQueue
     * keeps each node in the queue at most once.
     */
    public static boolean bellmanFordWithPredecessors(Graph graph, Node source, boolean directed, double[] cost,
            double[] dist, Edge[] pred) {
        int n = graph.nodeCount();
        // With no nodes there is nothing to relax and no cycle.
        if (n == 0) {
            return true;
        }
        int rounds = 0;
        NodeQueue queue = new NodeQueue(n + 1);
        boolean[] inQueue = new boolean[n];
        for (int i = 0; i < n; i++) {
            pred[i] = null;
            dist[i] = Double.POSITIVE_INFINITY;
        }
        dist[source.index()] = 0.0;
        queue.push(source);
        inQueue[source.index()] = true;
        // null separates the rounds in the queue
        queue.push(null);
        // Each null removed ends one round, and the loop ends after n rounds; the method returns
        // true only when a round ends with an empty queue, and reaching the end of the loop
        // reports a negative cycle.
        while (rounds < n) {
            Node v = (Node) queue.pop();
            if (v == null) {
                rounds++;
                // An empty queue right after a separator means the last round changed nothing, so
                // every distance is final.
                if (queue.isEmpty()) {
                    return true;
                }
                queue.push(null);
                continue;
            }
            int vIdx = v.index();
            inQueue[vIdx] = false;
            double dv = dist[vIdx];
            for (Edge e = v.firstOut(); e != null; e = e.nextOut()) {
                Node w = e.head();
                int wIdx = w.index();
                double dw = dv + cost[e.arcIndex()];
                // && binds tighter than ||: either the first reach of a non-source node, or a
                // strictly shorter distance, which for the source (distance 0) needs a negative
                // cycle through it.
                if (pred[wIdx] == null && w != source || dw < dist[wIdx]) {
                    dist[wIdx] = dw;
                    pred[wIdx] = e;
                    if (!inQueue[wIdx]) {
                        queue.push(w);
                        inQueue[wIdx] = true;
                    }
                }
            }
            if (directed) {
                continue;
            }
            for (Edge e = v.firstIn(); e != null; e = e.nextIn()) {
                Node w = e.tail();
                int wIdx = w.index();
                double dw = dv + cost[e.arcIndex()];
                if (pred[wIdx] == null && w != source || dw < dist[wIdx]) {
                    dist[wIdx] = dw;
                    pred[wIdx] = e;
                    if (!inQueue[wIdx]) {
                        queue.push(w);
                        inQueue[wIdx] = true;
                    }
                }
            }
        }
        // A predecessor on the source means a negative cycle through it, and the method returns
        // without rebuilding.
        if (pred[source.index()] != null) {
            return false;
        }

        // negative cycle: rebuild the predecessors of the affected nodes
        boolean[] marked = new boolean[graph.nodeCount()];
        // An arc counts as non-tree unless it is the predecessor of its head, or for undirected
        // graphs of its tail; nonTree and the source go to Reachability.markReachable, which fills
        // marked.
        boolean[] nonTree = new boolean[graph.arcCount()];
        Cursor2 cursor = graph.arcCursor();
        while (cursor.hasMore()) {
            Edge e = cursor.current();
            if (e != pred[e.head().index()]) {
                nonTree[e.arcIndex()] = true;
            }
            cursor.step();
        }
        if (!directed) {
            cursor = graph.arcCursor();
            while (cursor.hasMore()) {
                Edge e = cursor.current();
                if (e != pred[e.tail().index()]) {
                    nonTree[e.arcIndex()] = true;
                }
                cursor.step();
            }
        }
        Reachability.markReachable(graph, source, directed, nonTree, marked);

        // Every node still flagged inQueue when the rounds ran out roots a depth-first walk;
        // visited is shared, so no node is walked twice, and the walks give marked nodes new
        // predecessor edges.
        boolean[] visited = new boolean[graph.nodeCount()];
        for (ListCursor c = graph.nodeCursor(); c.hasNext(); c.next()) {
            Node v = c.currentRecord();
            int vIdx = v.index();
            if (inQueue[vIdx] && !visited[vIdx]) {
                assignTreeEdges(graph, v, directed, marked, visited, pred);
            }
        }
        return false;
    }

    public static boolean bellmanFordToMaps(Graph graph, Node source, boolean directed, ValueReader costMap,
            NodeDoubleMap distMap, NodeDoubleMap predMap) {
        double[] cost = arcValuesFromMap(graph, costMap);
        double[] dist = newNodeDoubles(graph);
        Edge[] pred = newPredecessorArray(graph);
        boolean result = bellmanFordWithPredecessors(graph, source, directed, cost, dist, pred);
        copyNodeDoubles(graph, dist, distMap);
        copyNodePredecessors(graph, pred, predMap);
        return result;
    }

    // depth first walk that sets the predecessor of every marked node it reaches
    private static void assignTreeEdges(Graph graph, Node v, boolean directed, boolean[] marked, boolean[] visited,
            Edge[] pred) {
        // v is flagged before its edges are scanned so cycles end the recursion, whose depth can
        // reach the node count. A marked node gets the edge through which this walk first enters
        // it, and unmarked nodes are passed through unchanged.
        visited[v.index()] = true;
        for (Edge e = v.firstOut(); e != null; e = e.nextOut()) {
            Node w = e.head();
            int wIdx = w.index();
            if (!visited[wIdx]) {
                if (marked[wIdx]) {
                    pred[wIdx] = e;
                }
                assignTreeEdges(graph, w, directed, marked, visited, pred);
            }
        }
        if (!directed) {
            for (Edge e = v.firstIn(); e != null; e = e.nextIn()) {
                Node w = e.tail();
                int wIdx = w.index();
                if (!visited[wIdx]) {
                    if (marked[wIdx]) {
                        pred[wIdx] = e;
                    }
                    assignTreeEdges(graph, w, directed, marked, visited, pred);
                }
            }
        }
    }

    public static boolean singleSource(Graph graph, Node source, boolean directed, double[] cost, double[] dist) {
        return singleSourceWithPredecessors(graph, source, directed, cost, dist, new Edge[graph.nodeCount()]);
    }

    /**
     * Directed graphs first try the acyclic pass; if it rejects the graph, the arrays are
     * untouched and the costs decide. All non-negative costs use Dijkstra and report true, while
     * any negative cost hands over to Bellman-Ford, whose result is returned. Undirected graphs
     * skip the acyclic pass.
     */
    public static boolean singleSourceWithPredecessors(Graph graph, Node source, boolean directed, double[] cost,
            double[] dist, Edge[] pred) {
        if (directed && acyclicWithPredecessors(graph, source, cost, dist, pred)) {
            return true;
        }
        boolean nonNegative = true;
        // Stops at the first negative cost; -0.0 does not count as negative.
        Cursor2 cursor = graph.arcCursor();
        while (cursor.hasMore()) {
            double c = cost[cursor.current().arcIndex()];
            if (c < 0.0) {
                nonNegative = false;
                break;
            }
            cursor.step();
        }
        if (nonNegative) {
            dijkstraWithPredecessors(graph, source, directed, cost, dist, pred);
            return true;
        }
        return bellmanFordWithPredecessors(graph, source, directed, cost, dist, pred);
    }

    public static boolean singleSourceToMaps(Graph graph, Node source, boolean directed, ValueReader costMap,
            NodeDoubleMap distMap, NodeDoubleMap predMap) {
        double[] cost = arcValuesFromMap(graph, costMap);
        double[] dist = newNodeDoubles(graph);
        Edge[] pred = newPredecessorArray(graph);
        boolean result = singleSourceWithPredecessors(graph, source, directed, cost, dist, pred);
        copyNodeDoubles(graph, dist, distMap);
        copyNodePredecessors(graph, pred, predMap);
        return result;
    }

    /**
     * Johnson-style all-pairs: potentials from one Bellman-Ford run turn costs into reduced costs,
     * then Dijkstra runs once per node. dist needs a row for each node index, each at least
     * nodeCount long; on a negative cycle the method returns false and fills nothing.
     */
    public static boolean allPairs(Graph graph, boolean directed, double[] cost, double[][] dist) {
        // arcs is the arc count before any edge is added.
        int arcs = graph.arcCount();
        // temporary node linked to all others, its distances serve as potentials
        Node extra = graph.createNode();
        NodeList added = new NodeList();
        for (ListCursor c = graph.nodeCursor(); c.hasNext(); c.next()) {
            Node v = c.currentRecord();
            if (v != extra) {
                // The added edges run from extra to every existing node.
                added.addLast(graph.createEdge(extra, v));
            }
        }
        // Both arrays are sized after the additions; only the first arcs entries are copied from
        // cost, and the rest stay 0.0.
        double[] reducedCost = new double[graph.arcCount()];
        double[] potential = new double[graph.nodeCount()];
        Edge[] pred = new Edge[graph.nodeCount()];
        System.arraycopy(cost, 0, reducedCost, 0, arcs);
        // Bellman-Ford from extra writes each node's potential; the added edges and extra are
        // removed before either return, so the caller's graph gets back exactly its own nodes and
        // arcs.
        boolean negativeCycle = !bellmanFordWithPredecessors(graph, extra, directed, reducedCost, potential, pred);
        while (!added.isEmpty()) {
            graph.removeEdge((Edge) added.pop());
        }
        graph.removeNode(extra);
        if (negativeCycle) {
            return false;
        }
        Cursor2 cursor = graph.arcCursor();
        while (cursor.hasMore()) {
            Edge e = cursor.current();
            int arc = e.arcIndex();
            // Reduced cost is p(tail) + c - p(head). Example: potential -2 at the tail, -5 at the
            // head and cost -3 give -2 - 3 + 5 = 0.
            reducedCost[arc] = potential[e.tail().index()] + cost[arc] - potential[e.head().index()];
            cursor.step();
        }
        for (ListCursor c = graph.nodeCursor(); c.hasNext(); c.next()) {
            Node v = c.currentRecord();
            // pred is shared scratch that each run overwrites; only the dist row for v is kept.
            dijkstraWithPredecessors(graph, v, directed, reducedCost, dist[v.index()], pred);
        }
        // undo the reweighting
        int rows = Math.min(graph.nodeCount(), dist.length);
        // Reverses the reweighting: dist[i][j] += p(j) - p(i). Continuing the example, reduced 0
        // becomes 0 + (-5) - (-2) = -3, the original cost.
        for (int i = 0; i < rows; i++) {
            double offset = potential[i];
            int cols = Math.min(graph.nodeCount(), potential.length);
            for (int j = 0; j < cols; j++) {
                dist[i][j] += potential[j] - offset;
            }
        }
        return true;
    }

    // marks every edge that lies on some shortest uniform path from source to target
    public static void markShortestPathEdges(Graph graph, Node source, Node target, boolean directed,
            EdgeMap result) {
        // Flags are only ever set to true, so result must start false for every edge.
        if (graph.isEmpty()) {
            return;
        }
        // layer receives each node's BFS layer from source; onPath flags nodes from which a marked
        // edge continues towards target.
        NodeDoubleMap layer = DoubleMapFactory.create(new int[graph.nodeCount()]);
        NodeDoubleMap onPath = DoubleMapFactory.createBoolean(new boolean[graph.nodeCount()]);
        RecordList[] layers = BfsLayers.compute(graph, new RecordList((Record) source), directed, layer);
        // Edges into target from the layer just before it lie on some shortest path, and their
        // other ends become onPath.
        int targetLayer = layer.getInt(target);
        for (Edge e = target.firstIn(); e != null; e = e.nextIn()) {
            if (layer.getInt(e.tail()) + 1 == layer.getInt(e.head())) {
                result.setBool(e, true);
                onPath.setBool(e.tail(), true);
            }
        }
        // Undirected: an out-edge of target counts when its head lies one layer earlier.
        if (!directed) {
            for (Edge e = target.firstOut(); e != null; e = e.nextOut()) {
                if (layer.getInt(e.head()) + 1 == layer.getInt(e.tail())) {
                    result.setBool(e, true);
                    onPath.setBool(e.head(), true);
                }
            }
        }
        // Layers run from just before target down to index 1, so each layer is handled after every
        // later layer has flagged its predecessors; edges leaving layer 0 are marked while
        // handling layer 1.
        for (int i = targetLayer - 1; i > 0; i--) {
            for (ListCursor c = layers[i].recordIterator(); c.hasNext(); c.next()) {
                if (onPath.getBool(c.currentRecord())) {
                    for (Edge e = c.currentRecord().firstIn(); e != null; e = e.nextIn()) {
                        if (layer.getInt(e.tail()) + 1 == layer.getInt(e.head())) {
                            result.setBool(e, true);
                            onPath.setBool(e.tail(), true);
                        }
                    }
                    if (!directed) {
                        for (Edge e = c.currentRecord().firstOut(); e != null; e = e.nextOut()) {
                            if (layer.getInt(e.head()) + 1 == layer.getInt(e.tail())) {
                                result.setBool(e, true);
                                onPath.setBool(e.head(), true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A fresh KShortestPaths is built per call.
     */
    public static PathSet kShortestPaths(Graph graph, ValueReader costMap, Node source, Node target, int k) {
        return new KShortestPaths().paths(graph, costMap, source, target, k);
    }

    public static PathCursor kShortestPathsCursor(Graph graph, ValueReader costMap, Node source, Node target,
            int k) {
        return new KShortestPaths().pathCursor(graph, costMap, source, target, k);
    }

    /**
     * One 1.0 per arc index, usable as cost with the weighted methods to count edges.
     */
    public static double[] unitWeights(Graph graph) {
        double[] weights = new double[graph.arcCount()];
        for (int i = 0; i < graph.arcCount(); i++) {
            weights[i] = 1.0; // set all arc weights to 1.0
        }
        return weights;
    }

    public static RecordList pathFromPredecessors(Node source, Node terminal, Edge[] pred) {
        ValueReader predMap = NodeEdgeMaps.wrap(pred);
        return pathFromPredecessorMap(source, terminal, predMap);
    }

    /**
     * Lists nodes from terminal back: terminal, then the far end of each predecessor edge, up to a
     * node with no predecessor. The list is empty when terminal itself has none, which includes
     * terminal being the source.
     */
    public static RecordList pathFromPredecessorMap(Node source, Node terminal, ValueReader predMap) {
        RecordList list = new RecordList();
        Node currentNode = terminal;
        Edge e = (Edge) predMap.get(terminal);

        if (e != null) {
            list.addLast(currentNode); // the terminal comes first

            while (e != null) {
                currentNode = e.opposite(currentNode);
                list.addLast(currentNode);

                // get predecessor of the current node
                e = (Edge) predMap.get(currentNode);
            }
        }

        return list;
    }

    public static NodeList arcsFromPredecessors(Node source, Node terminal, Edge[] pred) {
        ValueReader predMap = NodeEdgeMaps.wrap(pred);
        return arcsFromPredecessorMap(source, terminal, predMap);
    }

    /**
     * Lists predecessor edges from terminal back to the first node without one, so paths come out
     * target-first; the list is empty when terminal has no predecessor.
     */
    public static NodeList arcsFromPredecessorMap(Node source, Node terminal, ValueReader predMap) {
        NodeList path = new NodeList();
        Node currentNode = terminal;

        Edge e = (Edge) predMap.get(currentNode);
        while (e != null) {
            path.addLast(e);

            currentNode = e.opposite(currentNode);
            e = (Edge) predMap.get(currentNode);

        }

        return path;
    }

    /**
     * Requires arc indices within 0..arcCount-1.
     */
    private static double[] arcValuesFromMap(Graph graph, ValueReader arcValues) {
        double[] values = new double[graph.arcCount()];
        Cursor2 cursor = graph.arcCursor();
        while (cursor.hasMore()) {
            Edge arc = cursor.current();
            values[arc.arcIndex()] = arcValues.getDouble(arc);
            cursor.step();
        }
        return values;
    }

    /**
     * Requires node indices within 0..nodeCount-1.
     */
    private static double[] nodeValuesFromMap(Graph graph, ValueReader values) {
        double[] distances = new double[graph.nodeCount()];
        ListCursor cursor = graph.nodeCursor();
        while (cursor.hasNext()) {
            Node node = cursor.currentRecord();
            int index = node.index();
            distances[index] = values.getDouble(node);
            cursor.next();
        }
        return distances;
    }

    // double array of node capacity
    private static double[] newNodeDoubles(Graph graph) {
        return new double[graph.nodeCount()];
    }

    // predecessor array of node capacity
    private static Edge[] newPredecessorArray(Graph graph) {
        return new Edge[graph.nodeCount()];
    }

    // copy node values from a double array to a NodeDoubleMap
    private static void copyNodeDoubles(Graph graph, double[] values, NodeDoubleMap result) {
        for (ListCursor cursor = graph.nodeCursor(); cursor.hasNext(); cursor.next()) {
            Node node = cursor.currentRecord();
            result.setDouble(node, values[node.index()]);
        }
    }

    // copy predecessors from a predecessor array to a NodeDoubleMap
    private static void copyNodePredecessors(Graph graph, Edge[] preds, NodeDoubleMap result) {
        for (ListCursor cursor = graph.nodeCursor(); cursor.hasNext(); cursor.next()) {
            Node node = cursor.currentRecord();
            result.set(node, preds[node.index()]);
        }
    }


    public static void expandLevels(
            Graph graph, Node source, ValueReader bits, boolean arcsonly, int maxlevels,
            NodeList expansion, RecordList marked) {

        // Returns at once without a source, with maxlevels below 1, or when neither output list is
        // given.
        if (source == null || maxlevels < 1 || (expansion == null && marked == null)) {
            return;
        }

        if (marked != null)
            marked.clear();
        if (expansion != null)
            expansion.clear();

        // When marked is given it collects reached nodes directly; otherwise a private list does.
        RecordList reached = marked != null ? marked : new RecordList();

        // In levels, 0 means unseen; otherwise the entry is the node's level, the source being 1.
        NodeDoubleMap levels = DoubleMapFactory.create(new int[graph.nodeCount()]);
        NodeQueue queue = new NodeQueue(graph.nodeCount() + 1); // +1 for the sentinel

        // separates the levels in the queue
        Object sentinel = new Object();
        queue.add(source);
        queue.add(sentinel);
        levels.setInt(source, 1); // set source level to 1
        reached.add(source);

        // level is the value given to nodes discovered while the previous level is expanded.
        int level = 2; // Start at level 2 for the first neighbors
        // Only the sentinel left means nothing more to expand.
        while (queue.size() > 1) {
            // Passing the sentinel starts the next level. With maxlevels m, expansion stops once
            // nodes of level m + 1 are labeled, so reached holds nodes within m edges of source.
            // Example: m = 1 labels source and its neighbours, then breaks.
            if (queue.peekFirst() == sentinel) {
                // move sentinel to the end of the queue
                queue.add(queue.removeFirst());
                if (level > maxlevels) {
                    break;
                }
                level++;
            }
            Node v = (Node) queue.removeFirst();
            // Explore outgoing edges
            for (Edge e = v.firstOut(); e != null; e = e.nextOut()) {
                Node w = e.head();
                int currentWLevel = levels.getInt(w);
                if (currentWLevel == 0) {
                    // First discovery: add to queue and set level
                    queue.add(w);
                    levels.setInt(w, level);

                    if (expansion != null)
                        expansion.add(e);
                    reached.add(w);
                } else if (currentWLevel == level && expansion != null) {
                    expansion.add(e);
                }
            }

            if (!arcsonly) {
                // Explore incoming edges
                for (Edge e = v.firstIn(); e != null; e = e.nextIn()) {
                    Node w = e.tail();
                    int currentWLevel = levels.getInt(w);

                    if (currentWLevel == 0) {
                        // First discovery: add to queue and set level
                        queue.add(w);
                        levels.setInt(w, level);

                        if (expansion != null)
                            expansion.add(e);
                        reached.add(w);

                    } else if (currentWLevel == level && expansion != null) {
                        expansion.add(e);
                    }
                }
            }
        }
        // Without bits, marked holds every reached node and expansion every edge the search used
        // from one level to the next.
        if (bits == null) {
            return;
        }
        queue.clear();

        // Selected nodes get a negated level, which flags them as queued for the backward walk
        // while keeping the level.
        for (ListCursor cursor = reached.recordIterator(); cursor.hasNext(); cursor.next()) {
            Node node = cursor.currentRecord();
            if (bits.getBool(node)) {
                levels.setInt(node, -levels.getInt(node)); // negate the level
                queue.add(node);
            }
        }
        // Both outputs are rebuilt to hold only the selected nodes and what links them back to the
        // source.
        if (marked != null)
            marked.clear();
        if (expansion != null)
            expansion.clear();

        // walk back from the selected nodes towards the source
        while (!queue.isEmpty()) {
            Node v = (Node) queue.removeFirst();
            // nlevel is v's level, and neighbours one level lower are its layered predecessors. An
            // already negated neighbour only adds its edge, while a positive one is also negated
            // and queued, so each node is handled once and each edge is added only while its
            // higher-level endpoint is handled.
            int nlevel = -levels.getInt(v);
            if (marked != null)
                marked.add(v);
            for (Edge e = v.firstIn(); e != null; e = e.nextIn()) {
                Node w = e.tail();
                int currentWLevel = levels.getInt(w);

                if (currentWLevel < 0 && -currentWLevel + 1 == nlevel) {
                    if (expansion != null)
                        expansion.add(e);
                } else if (currentWLevel > 0 && currentWLevel + 1 == nlevel) {
                    if (expansion != null)
                        expansion.add(e);
                    queue.add(w);
                    levels.setInt(w, -currentWLevel); // negate the level
                }
            }
            // Without arcsonly, out-edges are walked backwards too, matching the forward pass.
            if (!arcsonly) {
                for (Edge e = v.firstOut(); e != null; e = e.nextOut()) {
                    Node w = e.head();
                    int currentWLevel = levels.getInt(w);

                    if (currentWLevel < 0 && -currentWLevel + 1 == nlevel) {
                        if (expansion != null)
                            expansion.add(e);
                    } else if (currentWLevel > 0 && currentWLevel + 1 == nlevel) {
                        if (expansion != null)
                            expansion.add(e);
                        queue.add(w);
                        levels.setInt(w, -currentWLevel); // negate the level
                    }
                }
            }
        }
    }

    /**
     * The reversals and added edges of the search happen in a GraphCopy, and the two returned
     * lists hold the corresponding original edges; the result is null when either search fails.
     */
    public static final NodeList[] edgeDisjointPaths(Graph graph, Node source, Node target, boolean directed,
            ValueReader costMap) {
        GraphCopy copy = new GraphCopy(graph);
        EdgeMap copyCosts = DoubleMapFactory.createEdgeMap();
        copy.transferArcValues(copy.arcCursor(), costMap, copyCosts);
        NodeList[] paths = disjointPathPair(copy, copy.copyOf(source), copy.copyOf(target), directed, copyCosts);
        if (paths != null) {
            paths = new NodeList[]{copy.originalEdges(paths[0]), copy.originalEdges(paths[1])};
        }
        return paths;
    }

    // two edge disjoint paths of minimum total cost; null if target is unreachable
    private static final NodeList[] disjointPathPair(Graph graph, Node source, Node target, boolean directed,
            ValueReader cost) {
        // added collects the edges created here so that both return paths can remove them.
        NodeList added = new NodeList();
        EdgeMap costs = DoubleMapFactory.createEdgeMap();
        EdgeMap originals = null;
        // An undirected graph is made directed by adding, for each edge, a reversed twin with the
        // same cost, and originals maps every twin to its edge; count limits the loop to edgeCount
        // steps.
        if (!directed) {
            // add a reverse twin for every edge
            originals = DoubleMapFactory.createEdgeMap();
            int count = graph.edgeCount();
            Cursor2 cursor = graph.arcCursor();
            while (count > 0) {
                Edge e = cursor.current();
                costs.setDouble(e, cost.getDouble(e));
                Edge reverse = graph.createEdge(e.head(), e.tail());
                originals.set(reverse, e);
                added.add(reverse);
                costs.setDouble(reverse, cost.getDouble(e));
                cursor.step();
                count--;
            }
            // From here costs come from the map holding edges and twins, and costs is reused below
            // for reduced costs.
            cost = costs;
            costs = DoubleMapFactory.createEdgeMap();
        }
        NodeDoubleMap dist = DoubleMapFactory.createNodeMap();
        NodeDoubleMap firstPred = DoubleMapFactory.createNodeMap();
        // The first shortest path is always searched as directed.
        singleSourceToMaps(graph, source, true, cost, dist, firstPred);
        if (firstPred.get(target) == null) {
            Cursor2 cursor = added.edgeCursor();
            while (cursor.hasMore()) {
                graph.removeEdge(cursor.current());
                cursor.step();
            }
            return null;
        }
        // Reduced cost c - d(head) + d(tail) is 0 on each edge of the first shortest-path tree,
        // and edges into source are hidden so the second search cannot return to it. Example:
        // d(tail) = 2, d(head) = 5, c = 3 gives 0.
        EdgeHider hider = new EdgeHider(graph);
        Cursor2 cursor = graph.arcCursor();
        while (cursor.hasMore()) {
            Edge e = cursor.current();
            double dTail = dist.getDouble(e.tail());
            double dHead = dist.getDouble(e.head());
            costs.setDouble(e, cost.getDouble(e) - dHead + dTail);
            if (e.head() == source) {
                hider.hide(e);
            }
            cursor.step();
        }
        // 1 marks an edge of the first path, 2 an edge used by both paths
        EdgeMap usage = DoubleMapFactory.createEdgeMap();
        // Reversing the first path's edges lets the second search run back along them, and usage 1
        // records which edges were reversed.
        Cursor2 pathCursor = arcsFromPredecessorMap(source, target, firstPred).edgeCursor();
        while (pathCursor.hasMore()) {
            Edge e = pathCursor.current();
            graph.reverseEdge(e);
            usage.setInt(e, 1);
            pathCursor.step();
        }
        NodeDoubleMap secondPred = DoubleMapFactory.createNodeMap();
        singleSourceToMaps(graph, source, true, costs, DoubleMapFactory.createNodeMap(), secondPred);
        NodeList[] paths = null;
        if (secondPred.get(target) != null) {
            Cursor2 secondCursor = arcsFromPredecessorMap(source, target, secondPred).edgeCursor();
            while (secondCursor.hasMore()) {
                Edge e = secondCursor.current();
                // A reversed first-path edge that the second path also uses is marked 2, the point
                // where tracePath switches maps.
                if (usage.getInt(e) == 1) {
                    usage.setInt(e, 2);
                }
                secondCursor.step();
            }
            NodeList[] result = new NodeList[2];
            // Each trace starts from a different map at target.
            result[0] = tracePath(graph, source, target, secondPred, firstPred, usage, originals);
            result[1] = tracePath(graph, source, target, firstPred, secondPred, usage, originals);
            paths = result;
        }
        // Undoes the changes: unhide, reverse back every edge with a usage mark (exactly the
        // first-path edges), then remove the twins.
        hider.unhideAll();
        Cursor2 restore = graph.arcCursor();
        while (restore.hasMore()) {
            Edge e = restore.current();
            if (usage.getInt(e) != 0) {
                graph.reverseEdge(e);
            }
            restore.step();
        }
        restore = added.edgeCursor();
        while (restore.hasMore()) {
            graph.removeEdge(restore.current());
            restore.step();
        }
        return paths;
    }

    // follows one predecessor map from target to source, switching maps at edges marked 2
    private static NodeList tracePath(Graph graph, Node source, Node target, NodeDoubleMap first,
            NodeDoubleMap second, ValueReader usage, ValueReader originals) {
        // Edges are listed from target back to source, and the first map must hold a predecessor
        // at target.
        NodeList path = new NodeList();
        Edge e = (Edge) first.get(target);
        path.addLast(originalEdge(e, originals));
        Node v = e.opposite(target);
        while (v != source) {
            Edge next = (Edge) first.get(v);
            // At an edge marked 2 the path takes the other map's predecessor of v instead and
            // keeps following that map until the next such edge.
            if (usage.getInt(next) == 2) {
                NodeDoubleMap swap = first;
                first = second;
                second = swap;
                next = (Edge) first.get(v);
            }
            path.addLast(originalEdge(next, originals));
            v = next.opposite(v);
        }
        return path;
    }

    /**
     * A twin maps to the edge it copies; any other edge, or any edge when originals is null for
     * directed input, is returned as is.
     */
    private static Edge originalEdge(Edge e, ValueReader originals) {
        if (originals != null) {
            Edge original = (Edge) originals.get(e);
            if (original != null) {
                return original;
            }
        }
        return e;
    }

}
