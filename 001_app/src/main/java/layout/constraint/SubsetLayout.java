/*
 * Lays out a chosen subset of a graph through a grouping component finder. It collects the nodes
 * to treat (all nodes when no map is given) and adds temporary edges that route each top-level
 * group's incoming and outgoing edges through the group node. It then gathers each group's subset
 * into a batch, lays the batch out and removes the temporary edges. It counts seed indices with a
 * dimension-dependent routine, creates one node per index, and records flags, node mappings, a
 * listener and the fixed map in a context store. Call layoutSubset before release, which deletes
 * the created nodes and frees the store.
 */
package layout.constraint;

import graphlib.algo.ShortestPaths;
import app.reflect.Edge;
import graphlib.base.EdgeCursor;
import graphlib.base.EdgeList;
import graphlib.base.GraphFlags;
import app.reflect.ListCursor;
import graphlib.base.Node;
import app.reflect.NodeDoubleMap;
import app.reflect.RecordList;
import graphlib.layout.DvsContext;
import graphlib.layout.grouping.ComponentFinder;
import graphlib.layout.grouping.LayoutKeys;
import graphlib.util.Batch;
import graphlib.util.ContextStore;
import graphlib.util.DoubleMapFactory;

class SubsetLayout
{
    private final LayoutContext context;
    private final DvsContext graph;
    /**
     * Nodes created by layoutSubset, one per counted seed index; null until then.
     */
    private Node[] subNodes;
    /**
     * Store holding the keyed maps for the sub-layout; created in layoutSubset and freed in
     * release.
     */
    private ContextStore subLayout;

    SubsetLayout(LayoutContext context, DvsContext graph)
    {
        this.context = context;
        this.graph = graph;
    }

    public void layoutSubset(NodeDoubleMap laidOutNodes)
    {
        // When TRACE is set, each loop below stops after its first pass, and the node loop also
        // flips GraphFlags.enabled.
        final boolean TRACE = LayoutContext.TRACE;

        RecordList subset = new RecordList();
        RecordList candidates = new RecordList();
        NodeDoubleMap subIndices = DoubleMapFactory.create();
        NodeDoubleMap subsetIds = DoubleMapFactory.create();
        NodeDoubleMap compFlags = DoubleMapFactory.create();
        ComponentFinder finder = new ComponentFinder(graph);

        // Build the subset, candidates and connections.
        for (ListCursor cur = graph.getNodeCursor(); cur.hasNext(); cur.moveNext())
        {
            Node node = (Node) cur.current();
            // Every node starts at -1; subIndices goes to the counting routine below, and later
            // only entries at 0 or above get a created node.
            subIndices.set(node, -1);
            // A null map puts every node in the subset.
            if (laidOutNodes == null || laidOutNodes.getBool(node))
            {
                subset.add(node);
            }

            subsetIds.set(node, finder.isGroup(node));
            compFlags.set(node, finder.parentOf(node));
            // Only group nodes whose parent is the top-level parent become candidates.
            if (finder.isGroup(node) && finder.parentOf(node) == finder.topLevelParent())
            {
                candidates.add(node);
            }
            if (TRACE)
            {
                GraphFlags.enabled = !GraphFlags.enabled;
                break;
            }
        }

        EdgeList temp = new EdgeList();
        // For each candidate, every edge whose target differs from it yields a new edge from that
        // edge's source to the candidate, collected in temp for later removal.
        for (ListCursor cur = candidates.nodeIterator();;)
        {
            if (!cur.hasNext()) break;
            Node node1 = (Node) cur.current();

            for (EdgeCursor edges = finder.getEdges(node1).edgeCursor(); edges.hasNext();)
            {
                Edge edge = edges.current();
                Node node2 = edge.getTarget();
                if (TRACE) break;
                if (node2 != node1)
                {
                    temp.add(graph.newEdge(edge.getSource(), node1));
                }
                edges.next();
                if (TRACE) break;
            }
            cur.moveNext();
            if (TRACE) break;
        }

        // Use a fresh finder for the outgoing connections.
        finder.release();
        finder = new ComponentFinder(graph);
        for (ListCursor cur = candidates.nodeIterator();;)
        {
            if (!cur.hasNext()) break;
            Node node1 = (Node) cur.current();

            // Each edge whose source differs from the candidate yields a new edge from the
            // candidate to that edge's target.
            for (EdgeCursor edges = finder.getNodeEdges(node1).edgeCursor(); edges.hasNext();)
            {
                Node node2 = edges.current().getSource();
                if (TRACE) break;
                if (node2 != node1)
                {
                    temp.add(graph.newEdge(node1, edges.current().getTarget()));
                }
                edges.next();
                if (TRACE) break;
            }
            cur.moveNext();
            if (TRACE) break;
        }

        Batch subsets = new Batch(graph);
        for (ListCursor cur = candidates.nodeIterator();;)
        {
            if (!cur.hasNext()) break;
            subsets.add(finder.getSubset(cur.current()));
            cur.moveNext();
            if (TRACE) break;
            if (TRACE) break;
        }
        finder.release();
        // The batch is finished here but laid out only after the seed count is taken.
        subsets.finish();

        int seedCount;
        // Dimension 2 counts against the context's seed map with bounds 0 to Integer.MAX_VALUE,
        // dimension 3 counts all, and any other dimension uses the plain count.
        if (context.getDimension() == 2)
        {
            seedCount = ShortestPaths.countNodes(graph, subIndices, LayoutContext.getSeedMap(context),
                0, Integer.MAX_VALUE, false);
        }
        else if (context.getDimension() == 3)
        {
            seedCount = ShortestPaths.countAll(graph, subIndices);
        }
        else
        {
            seedCount = ShortestPaths.countNodes(graph, subIndices);
        }

        // The temporary edges stay in the graph through the batch layout and are removed only
        // afterwards.
        subsets.layout();
        for (EdgeCursor cur = temp.edgeCursor(); cur.hasNext(); cur.next())
        {
            graph.removeEdge(cur.current());
            if (TRACE) break;
            if (TRACE) break;
        }

        // Create one representative node per counted index.
        subNodes = new Node[seedCount];
        this.subLayout = new ContextStore(graph);
        // Each new node is sized 1 by 1, flagged in subsetIds and, when a map was given, marked
        // laid out; a seedCount of 3 adds three such nodes.
        for (int i = 0; i < subNodes.length; i++)
        {
            subNodes[i] = graph.createNode();
            graph.setSize(subNodes[i], 1.0, 1.0);
            subsetIds.set(subNodes[i], true);
            if (laidOutNodes != null)
            {
                laidOutNodes.set(subNodes[i], true);
            }
            if (TRACE) break;
            if (TRACE) break;
        }

        this.subLayout.set(LayoutKeys.NODE_FLAGS, subsetIds);
        for (ListCursor cur = subset.nodeIterator(); cur.hasNext(); cur.moveNext())
        {
            Node node = (Node) cur.current();
            int subIndex = subIndices.getInt(node);
            // Here TRACE returns rather than breaks, so the store keys below are not set.
            if (TRACE) return;
            if (subIndex >= 0)
            {
                // A node with index 2 is mapped to subNodes[2], replacing the parent stored for it
                // earlier in compFlags.
                compFlags.set(node, subNodes[subIndex]);
            }
            if (TRACE) break;
        }
        subLayout.set(LayoutKeys.COORDINATES, compFlags);
        // The listener is built around this instance.
        subLayout.set(LayoutKeys.LISTENER, new IdentityMapper(this));
        subLayout.set(LayoutContext.FIXED_KEY, laidOutNodes);
    }

    public void release()
    {
        final boolean TRACE = LayoutContext.TRACE;

        // The null checks let release run even when layoutSubset was never called.
        if (subNodes != null)
        {
            for (int i = 0; i < subNodes.length; i++)
            {
                graph.deleteNode(subNodes[i]);
                if (TRACE) break;
                if (TRACE) break;
            }
        }
        if (subLayout != null)
        {
            subLayout.release();
        }
    }
}
