/*
 * Works on a GraphCopy so that cheapest can take edges out of the copy and put them back without
 * touching the caller's graph. Costs are moved onto the copy's edges once, and paths are kept as
 * lists of copy edges until the end, when originalEdges maps them back. paths keeps two lists:
 * found paths, and candidates waiting to be taken cheapest first. Each found path spawns new
 * candidates, one per spur node along it.
 */
package graph.paths;

import app.reflect.ChainCursor;
import app.reflect.Cursor2;
import app.reflect.Edge;
import app.reflect.NodeList;
import app.reflect.Point;
import app.reflect.ValueReader;
import graph.base.EdgeMap;
import graph.base.Graph;
import graph.base.Node;
import graph.base.PathCursor;
import graph.base.PathSet;
import graph.util.DoubleMapFactory;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The k cheapest directed paths without repeated nodes between two nodes (Yen's method): each
 * next path leaves one found before at some node, from where the cheapest way on is searched with
 * the found paths' next edges and the nodes before it taken out. Costs must not be negative.
 */
public class KShortestPaths {

    /** The paths, cheapest first, each a NodeList of the original edges from source to target. */
    public PathSet paths(Graph graph, ValueReader costMap, Node source, Node target, int k) {
        GraphCopy copy = new GraphCopy(graph);
        EdgeMap costs = DoubleMapFactory.createEdgeMap();
        // After this, costs is keyed by copy edges, which are the only edges that cheapest and
        // cost look up.
        copy.transferArcValues(copy.arcCursor(), costMap, costs);
        List<List<Edge>> found = new ArrayList<>();
        List<List<Edge>> candidates = new ArrayList<>();
        List<Edge> first = cheapest(copy, costs, copy.copyOf(source), copy.copyOf(target), new HashSet<>());
        if (first != null) {
            candidates.add(first);
        }
        // Ends after k paths, or sooner when no candidate is left; with k of zero or less the
        // result is empty.
        while (found.size() < k && !candidates.isEmpty()) {
            List<Edge> path = removeCheapest(candidates, costs);
            found.add(path);
            Node spur = copy.copyOf(source);
            for (int i = 0; i < path.size(); i++) {
                List<Edge> root = path.subList(0, i);
                Set<Edge> hidden = new HashSet<>();
                // For the root shared up to i, the edge that each found path takes next is hidden,
                // so the search from the spur cannot repeat any of them.
                for (List<Edge> p : found) {
                    if (p.size() > i && p.subList(0, i).equals(root)) {
                        hidden.add(p.get(i));
                    }
                }
                // Every edge at the tail of each root edge is hidden, which keeps the nodes before
                // the spur off the rest of the path. For s->a->t at i = 1, the root is [s->a], the
                // spur is a, and all edges at s are hidden.
                for (Edge e : root) {
                    for (Edge out = e.tail().firstOut(); out != null; out = out.nextOut()) {
                        hidden.add(out);
                    }
                    for (Edge in = e.tail().firstIn(); in != null; in = in.nextIn()) {
                        hidden.add(in);
                    }
                }
                List<Edge> rest = cheapest(copy, costs, spur, copy.copyOf(target), hidden);
                if (rest != null) {
                    List<Edge> candidate = new ArrayList<>(root);
                    candidate.addAll(rest);
                    // Lists compare element by element, so the same edge sequence found from two
                    // spurs is kept once.
                    if (!candidates.contains(candidate) && !found.contains(candidate)) {
                        candidates.add(candidate);
                    }
                }
                // The next spur is the end of the current root plus one edge.
                spur = path.get(i).head();
            }
        }
        PathSet result = new PathSet();
        for (List<Edge> path : found) {
            NodeList edges = new NodeList();
            for (Edge e : path) {
                edges.addLast(e);
            }
            result.add(copy.originalEdges(edges));
        }
        return result;
    }

    /** A cursor over the paths of {@link #paths}. */
    public PathCursor pathCursor(Graph graph, ValueReader costMap, Node source, Node target, int k) {
        return new PathSetCursor(paths(graph, costMap, source, target, k));
    }

    // the cheapest path from source to target without the hidden edges, or null
    private static List<Edge> cheapest(GraphCopy copy, EdgeMap costs, Node source, Node target, Set<Edge> hidden) {
        List<Edge> taken = new ArrayList<>();
        for (Cursor2 c = copy.arcCursor(); c.hasMore(); c.step()) {
            if (hidden.contains(c.current())) {
                taken.add(c.current());
            }
        }
        // The hidden edges are taken out only for this search, and the reinsertion below restores
        // the copy for the next call.
        for (Edge e : taken) {
            copy.removeEdge(e);
        }
        double[] cost = new double[copy.arcCount()];
        for (Cursor2 c = copy.arcCursor(); c.hasMore(); c.step()) {
            cost[c.current().arcIndex()] = costs.getDouble(c.current());
        }
        double[] dist = new double[copy.nodeCount()];
        Edge[] pred = new Edge[copy.nodeCount()];
        ShortestPaths.dijkstraWithPredecessors(copy, source, true, cost, dist, pred);
        List<Edge> path = null;
        if (dist[target.index()] != Double.POSITIVE_INFINITY) {
            path = new ArrayList<>();
            for (Cursor2 c = ShortestPaths.arcsFromPredecessors(source, target, pred).edgeCursor(); c.hasMore();
                    c.step()) {
                // Inserting each edge at the front reverses the order in which the cursor yields
                // them.
                path.add(0, c.current());
            }
        }
        for (Edge e : taken) {
            copy.reinsertEdge(e);
        }
        return path;
    }

    private static List<Edge> removeCheapest(List<List<Edge>> candidates, EdgeMap costs) {
        // Only a strictly lower cost replaces the best, so ties go to the earliest candidate; for
        // costs 5, 3, 3 the candidate at index 1 is removed.
        int best = 0;
        for (int i = 1; i < candidates.size(); i++) {
            if (cost(candidates.get(i), costs) < cost(candidates.get(best), costs)) {
                best = i;
            }
        }
        return candidates.remove(best);
    }

    private static double cost(List<Edge> path, EdgeMap costs) {
        double sum = 0;
        for (Edge e : path) {
            sum += costs.getDouble(e);
        }
        return sum;
    }

    private static final class PathSetCursor extends ChainCursor implements PathCursor {
        PathSetCursor(Point paths) {
            super(paths);
        }
    }
}
