/*
 * The roots are reported first. Each level then calls beginLevel, then visitEdge for every
 * followed edge and visitNode for each newly reached vertex, then endLevel. A false return from
 * visitNode or endLevel ends the walk at once. Using the hierarchy manager, the walk also scans
 * edges attached to each enclosing group of a vertex, following inter-edges to their real
 * endpoints. One set shared across the whole walk ensures each vertex is queued at most once.
 */
package app.graph;

import app.graph.hierarchy.HierarchyManager;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Vertex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Breadth-first walk from a set of roots along out- and/or in-edges, level by level.
 */
final class NodeWalker {

    private static final int MODE_OUT = 0x1;
    private static final int MODE_IN = 0x2;
    private static final int MODE_BOTH = 0x3;

    private final HierarchyManager graph;
    private final int maxDepth;
    private final boolean trackVisited;
    private final int mode;

    /**
     * A mode of 1 follows out-edges, 2 follows in-edges, and any other value follows both;
     * maxDepth below 1 means no level limit.
     */
    NodeWalker(final HierarchyManager graph, final byte mode, final int maxDepth, final boolean trackVisited) {
        this.graph = graph;
        this.maxDepth = maxDepth;
        this.trackVisited = trackVisited;
        this.mode = toMode(mode);
    }

    private static int toMode(final byte mode) {
        switch (mode) {
            case 1:
                return MODE_OUT;
            case 2:
                return MODE_IN;
            default:
                return MODE_BOTH;
        }
    }

    void traverse(final Collection roots, final TraversalVisitor visitor) {
        // visited is filled only when trackVisited is true. While it is empty, hasVisitedAncestor
        // always returns false, which turns the ancestor checks on inter-edges off.
        final Set visited = new HashSet();
        // Shared across all levels, so a duplicate root is reported once and no vertex is reached
        // twice.
        final Set alreadyIterated = new HashSet();
        ArrayList frontier = new ArrayList();

        int depth = 0;

        for (final Iterator i = roots.iterator(); i.hasNext();) {
            final Vertex node = (Vertex) i.next();
            if (alreadyIterated.add(node)) {
                visitor.visitRoot(node);
                frontier.add(node);
                if (this.trackVisited) {
                    visited.add(node);
                }
            }
        }

        // For example, maxDepth 2 runs levels 1 and 2 and then stops, leaving the last frontier
        // unexpanded.
        while (!frontier.isEmpty() && ((this.maxDepth < 1) || (depth < this.maxDepth))) {
            depth++;
            visitor.beginLevel(depth);
            final ArrayList nextFrontier = new ArrayList();
            for (final Iterator i = frontier.iterator(); i.hasNext();) {
                final Vertex node = (Vertex) i.next();

                if ((this.mode & MODE_OUT) == MODE_OUT) {
                    // Climbing through the parents also scans edges attached to each group node
                    // that encloses this vertex.
                    for (Vertex outNode = node; outNode != null; outNode = this.graph.getParentNode(outNode)) {
                        final EdgeCursor outEdges = outNode.outEdges();
                        for (; outEdges.isValid(); outEdges.next()) {
                            final Edge outEdge = outEdges.current();
                            final boolean connector = this.graph.isInterEdge(outEdge);
                            if (connector) {
                                final Vertex source = this.graph.getRealSource(outEdge);
                                // An inter-edge whose real source is some other vertex is followed
                                // only when that source has a visited ancestor. With trackVisited
                                // off, only inter-edges whose real source is this vertex are
                                // followed.
                                if ((source != node) && !this.hasVisitedAncestor(visited, source)) {
                                    continue;
                                }
                                final Vertex target = this.graph.getRealTarget(outEdge);
                                // visitEdge runs for every followed edge, even when its target was
                                // reached before; visitNode runs only on the first reach.
                                visitor.visitEdge(node, outEdge, target, depth);
                                // A target with a visited ancestor is still marked as iterated,
                                // but it is neither passed to visitNode nor queued.
                                if (alreadyIterated.add(target) && !this.hasVisitedAncestor(visited, target)) {
                                    if (!visitor.visitNode(node, outEdge, target, depth)) {
                                        return;
                                    }
                                    nextFrontier.add(target);
                                }
                            } else if (node == outNode) {
                                final Vertex target = outEdge.getTarget();
                                visitor.visitEdge(node, outEdge, target, depth);
                                if (alreadyIterated.add(target)) {
                                    if (!visitor.visitNode(node, outEdge, target, depth)) {
                                        return;
                                    }
                                    nextFrontier.add(target);
                                }
                            }
                        }
                    }
                }
                if ((this.mode & MODE_IN) != MODE_IN) {
                    continue;
                }
                // This pass mirrors the out-edge pass, with source and target swapped.
                for (Vertex inNode = node; inNode != null; inNode = this.graph.getParentNode(inNode)) {
                    final EdgeCursor inEdges = inNode.inEdges();
                    for (; inEdges.isValid(); inEdges.next()) {
                        final Edge inEdge = inEdges.current();
                        final boolean connector = this.graph.isInterEdge(inEdge);
                        if (connector) {
                            final Vertex target = this.graph.getRealTarget(inEdge);
                            if ((target != node) && !this.hasVisitedAncestor(visited, target)) {
                                continue;
                            }
                            final Vertex source = this.graph.getRealSource(inEdge);
                            visitor.visitEdge(node, inEdge, source, depth);
                            if (alreadyIterated.add(source) && !this.hasVisitedAncestor(visited, source)) {
                                if (!visitor.visitNode(node, inEdge, source, depth)) {
                                    return;
                                }
                                nextFrontier.add(source);
                            }
                        } else if (node == inNode) {
                            final Vertex source = inEdge.getSource();
                            visitor.visitEdge(node, inEdge, source, depth);
                            if (alreadyIterated.add(source)) {
                                if (!visitor.visitNode(node, inEdge, source, depth)) {
                                    return;
                                }
                                nextFrontier.add(source);
                            }
                        }
                    }
                }
            }
            // The next frontier is installed before endLevel is called, so a false return stops
            // the walk only after a full level.
            frontier = nextFrontier;
            if (!visitor.endLevel(depth)) {
                return;
            }
        }
    }

    /**
     * Climbs from the node's parent, so the node itself is not checked. When a visited ancestor is
     * found, every ancestor passed on the way is added to visited. For example, for parents A, B,
     * C where only C is visited, A and B are added.
     */
    private boolean hasVisitedAncestor(final Set visited, final Vertex node) {
        if (visited.isEmpty()) {
            return false;
        } else {
            final ArrayList ancestorList = new ArrayList();
            Vertex parent = this.graph.getParentNode(node);
            for (; parent != null; parent = this.graph.getParentNode(parent)) {
                if (visited.contains(parent)) {
                    visited.addAll(ancestorList);
                    return true;
                }
                ancestorList.add(parent);
            }
            return false;
        }
    }
}
