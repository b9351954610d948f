/*
 * Lays out a graph by first making it acyclic and mostly tree-like, running the core layouter on
 * that simplified form, and then putting the graph back. `doLayout` drives the sequence: it hides
 * group nodes, reverses the edges chosen by the cycle breaker, and adds auxiliary root, pivot and
 * connector edges. It then keeps a growing set of marked edges and uses repeated feasibility
 * checks to decide which edges stay visible. After the core layout, a non-recursive group layout
 * runs. Every reversal, added node or edge and swapped data provider is then undone. Finally, the
 * marked edges are handed to the core layouter as a mapping in a second pass. The static helpers
 * share no state; the instance helpers rely on the abort monitor that `doLayout` sets first.
 */
package graph.layout;

import graph.layout.BendPoint;
import graph.layout.DvsContext;
import graph.layout.EdgeLayoutUtil;
import graph.layout.Interruptor;
import graph.layout.LayoutMemento;
import graph.layout.LayoutStage;
import graph.layout.Layouter;
import graph.layout.SpacingKey;
import graph.layout.SwimLaneOrdering;
import graph.layout.grouping.GroupLayouter;
import graph.layout.grouping.Grouping;
import graph.layout.grouping.GroupingKeys;
import graph.layout.sweep.core.FileOptions;
import graph.paths.AbortMonitor;
import graph.paths.CycleBreaker;
import graph.paths.CycleDetector;
import graph.paths.IndependentSets;
import graph.paths.Trees;
import app.reflect.Cursor2;
import app.reflect.Edge;
import graph.reflect.EdgeObjectMap;
import graph.reflect.Graph;
import app.reflect.ListCursor;
import graph.reflect.Node;
import app.reflect.NodeDoubleMap;
import app.reflect.NodeList;
import app.reflect.RecordList;
import app.reflect.ValueAccessor;
import app.reflect.ValueReader;
import graph.util.DataProviders;
import graph.util.DoubleMapFactory;
import graph.util.GraphHider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Layout stage that temporarily reverses and augments edges of the input graph,
 * runs the core layout and a group layout on it and finally restores the graph
 * before handing the collected edge mapping to its own core layouter.
 */
class GraphLayouter extends LayoutStage {

    public GraphLayouter() {

        // The default core layouter is a `FileOptions` set to mode 3; `applyWithMapping` later
        // recognises this type and configures its selection.
        FileOptions fopt = new FileOptions();
        fopt.getSettings().setMode((byte) 3);

        coreLayouter = fopt;
        // `applyWithMapping` installs the edge mapping under this key for the final core run.
        dataKey = Layouter.DATA_KEY;

    }
    
    public boolean canLayout(DvsContext context) {
        // Accepts every context, including null or empty ones; `doLayout` handles those by calling
        // `layoutCore` directly.
        return true;
    }

    /***************************************************************************
     * Chooses for each node its incoming edge of minimal weight.  Nodes without
     * incoming edges contribute a null entry.
     */
    private static NodeList selectMinimalEdges(Graph graph, ValueReader weightMapping) {

        // Holds one entry per node, in node-cursor order. A node with no in-edges adds null, so
        // callers that build sets from this list may see a null element.
        NodeList result = new NodeList();

        for (ListCursor nc=graph.nodes(); nc.ok(); nc.next()) {
            Node node = nc.node();
            Edge delegate = null;

            for (Cursor2 ec=node.inEdges(); ec.ok(); ec.next()) {
                // The first in-edge is the starting candidate. A later edge replaces it only if
                // strictly lighter, so ties keep the earliest edge. With the constant weight used
                // by `doLayout`, this always yields each node's first in-edge.
                if (delegate == null) {
                    delegate = ec.edge();
                } else {
                    double wt = weightMapping.getDouble(delegate);
                    double newWt = weightMapping.getDouble(ec.edge());
                    if (wt > newWt) {
                        delegate = ec.edge();
                    }
                }
            }
            result.add(delegate);
        }

        return result;
    }
    
    private static void removeUnmarkedEdges(DvsContext graph, GraphHider edit, Set marks) {
        // Hides through the given hider only, so the caller must later call `unhideAll` on that
        // same hider to bring the edges back.
        for (Cursor2 ec=graph.edges(); ec.ok(); ec.next()) {
            if (!marks.contains(ec.edge())) {
                edit.hideEdge(ec.edge());
            }
        }
    }

    private boolean isFeasible(DvsContext graph, EditPolicy edits) {
        // Polls the abort monitor on every check. The monitor is set at the start of the
        // optimising part of `doLayout`, so this must not be called before that.
        monitor.checkAborted();
        // `edits` may be null: it is created only for grouped graphs with fewer than 300 edges.
        return FeasibilityCheck.isFeasible(graph, null, edits);
    }
    
    private void augmentPaths(DvsContext graph, RecordList depNodes, Set marks, ValueReader subSet, EditPolicy edits) {
        
        // Collects nodes that have a marked out-edge outside the original edge set; `eMap` records
        // that edge for each such node. If one node has several such edges, it is added once per
        // edge and only the last edge is remembered.
        RecordList deps = new RecordList();
        
        NodeDoubleMap depMap = DoubleMapFactory.createNodeMap();
        NodeDoubleMap eMap = DoubleMapFactory.createNodeMap();
        
        for (ListCursor nc=depNodes.cursor(); nc.ok(); nc.next()) {
            Node node = nc.node();
            NodeList eset = new NodeList();

            for (Cursor2 ec=node.outEdges(); ec.ok(); ec.next()) {
                Edge edge = ec.edge();
                // Out-edges of the original graph are candidates for replacing the node's
                // auxiliary marked edge.
                if (subSet.getBool(edge)) {
                    eset.add(edge);
                } else if (marks.contains(edge)) {
                    deps.add(node);
                    eMap.set(node, edge);
                }
            }
            
            depMap.set(node, eset);
        }
        
        GraphHider f = new GraphHider(graph);
        
        // Only marked edges stay visible, so each feasibility check sees just the current
        // selection plus the edge being tried.
        removeUnmarkedEdges(graph, f, marks);
        
        boolean changed = true;
        
        // Repeats full passes while a pass made a replacement, because one swap can make another
        // candidate feasible. It stops on an abort request.
        while (changed && !monitor.checkAborted()) {
            
            changed = false;
            
            for (ListCursor nc=deps.cursor(); nc.ok(); nc.next()) {
                
                Node node = nc.node();
                Edge oldValue = (Edge)eMap.get(node);
                NodeList eset = (NodeList)depMap.get(node);
                
                for (Cursor2 ec=eset.cursor(); ec.ok(); ec.next()) {
                    
                    //try to replace the marked edge by this one
                    Edge temp = ec.edge();
                    // Trial swap: show the candidate, hide the auxiliary edge, test, then show the
                    // auxiliary edge again whatever the result.
                    f.unhideEdge(temp);
                    f.hideEdge(oldValue);
                    boolean feasible = isFeasible(graph, edits);
                    f.unhideEdge(oldValue);

                    if (feasible) {
                        
                        // On success the candidate joins the marked set and the auxiliary edge is
                        // deleted from the graph. The break moves on to the next dependent node,
                        // so each node is replaced at most once.
                        marks.add(temp);
                        deps.removeAt(nc);
                        graph.removeEdge(oldValue);
                        changed = true;
                        break;

                    }
                    
                    //revert change
                    f.hideEdge(temp);
                    
                }
                    
            }
            
        }

        // Reveals every edge hidden by this method's hider, restoring the graph apart from the
        // deleted auxiliary edges.
        f.unhideAll();
        
    }
    
    /**
     * Tries to reroute each edge in `deps` so that it starts at `node`. In `doLayout`, `deps`
     * holds the cycle-surplus edges and `node` is the root. A reroute is kept only if the marked
     * selection stays feasible.
     */
    private void augmentAroundNode(DvsContext graph, NodeList deps, Node node, Set marks, EditPolicy edits) {
        GraphHider f = new GraphHider(graph);
        
        removeUnmarkedEdges(graph, f, marks);
        
        boolean changed = true;
        
        while (changed && !monitor.checkAborted()) {
            
            changed = false;
            
            for (Cursor2 ec=deps.cursor(); ec.ok(); ec.next()) {
                
                Edge temp = ec.edge();
                
                // Edges already starting at `node` need no reroute and stay in the list.
                if (temp.source() != node) {
                    
                    graph.hide(temp);
                    // The replacement edge is created while the original is hidden, so the check
                    // sees the replacement instead of the original.
                    Edge dep = graph.createEdge(node, temp.target());
                    boolean feasible = isFeasible(graph, edits);
                    graph.unhide(temp);

                    if (feasible) {
                        
                        // The new edge is marked, and the original is removed both from the list
                        // and from the graph.
                        marks.add(dep);
                        deps.removeAt(ec);
                        graph.removeEdge(temp);
                        changed = true;

                    } else {
                        
                        //revert change
                        graph.removeEdge(dep);

                    }

                }
                    
            }
            
        }

        f.unhideAll();
        
    }

    /**
     * Greedily adds unmarked original edges to the marked selection, one at a time in edge-cursor
     * order. Each accepted edge stays visible for the following checks, so the order decides which
     * edges win.
     */
    private void augmentFreeEdges(DvsContext graph, Set marks, ValueReader subSet, EditPolicy edits) {

        NodeList free = new NodeList();
        
        for (Cursor2 ec=graph.edges(); ec.ok(); ec.next()) {
            Edge temp = ec.edge();
            // `subSet` is true only for edges that existed when `doLayout` began, so auxiliary
            // edges are never offered here.
            if (subSet.getBool(temp) && !marks.contains(temp))
                free.add(temp);
        }
        
        GraphHider f = new GraphHider(graph);
        
        removeUnmarkedEdges(graph, f, marks);
        
        for (Cursor2 ec=free.cursor(); ec.ok(); ec.next()) {
            
            Edge temp = ec.edge();
            f.unhideEdge(temp);
            boolean feasible = isFeasible(graph, edits);
            
            if (feasible) {
                marks.add(temp);
            } else {
                // A rejected edge is hidden again so later checks do not see it.
                f.hideEdge(temp);
            }
                    
        }

        f.unhideAll();
    }
    
    public void doLayout(DvsContext context) {

        // Null, empty or edgeless inputs skip all preprocessing and go straight to the core
        // layout.
        if (context == null || context.isEmpty() || context.edgeCount() == 0) {
            layoutCore(context);
            return;
        }
        
        LayoutCheck guide = new LayoutCheck();
    
        if (guide.isTrivial(context)) {
            layoutCore(context);
            return;
        }
        
        monitor = AbortMonitor.forGraph(context);
        
        // Optimising passes run only for graphs below 300 edges. For example, 299 edges optimises
        // and 300 does not.
        boolean doOptimize = context.edgeCount() < 300;
        
        EditPolicy edits = null;
        
        // An edit policy is created only when optimising a grouped graph; otherwise feasibility
        // checks receive null.
        if (doOptimize && !Grouping.isFlat(context))
            edits = new EditPolicy(context, null);
        
        // The group-node provider is wrapped for the duration of the layout; the original reader
        // is reinstated after the group layout.
        ValueReader rollback = context.getDataProvider(GroupingKeys.NODE_KEY);
        
        if (rollback != null) {
            ProviderWrapper g = new ProviderWrapper(this, rollback);
            context.addDataProvider(GroupingKeys.NODE_KEY, g);
        }

        ValueAccessor subSet = DoubleMapFactory.createEdgeMap();
        
        // Flags every original edge. Edges created later are never set true, which is how the
        // cleanup loop near the end finds and removes them.
        for (Cursor2 ec=context.edges(); ec.ok(); ec.next()) {
            subSet.setBool(ec.edge(), true);
        }
        
        Set marks = new HashSet();

        // For grouped graphs this marks all edges touching group nodes and hides those nodes. The
        // returned hider, possibly null, is closed after the core layout.
        GraphHider defaultEdit = collectCycleEdges(context, marks);
        
        NodeList applied = new NodeList();
        
        
        //// Reverse the edges chosen by the cycle breaker
        
        ValueAccessor visited = DoubleMapFactory.createEdgeMap();
        // The cycle breaker flags the edges whose reversal makes the graph acyclic. Each flagged
        // edge is reversed, together with its layout, and recorded in `applied` so it can be
        // reversed back later.
        CycleBreaker.markReversedEdges(context, visited);

        for (Cursor2 cursor1=context.edges(); cursor1.ok(); cursor1.next()) {
            
            Edge help = cursor1.edge();
            if (!visited.getBool(help))
                continue;

            clearEdgeBends(help, context);
            
            applied.add(help);

        }
        
        // `directed` flags reversed edges for the replacement providers built below.
        ValueAccessor directed = DoubleMapFactory.createEdgeMap();
        
        for (Cursor2 cursor2=applied.cursor(); cursor2.ok(); cursor2.next()) {
            directed.setBool(cursor2.edge(), true);
        }
        
        
        //// Reverse the bend data of the reversed edges

        ValueReader bends = context.getDataProvider(SpacingKey.EDGE_KEY);
        
        LayoutMemento memento = new TableSource(null);

        if (bends != null && !applied.isEmpty()) {
            // Saves the context state before the bend provider is replaced; it is restored once
            // the core layout has finished.
            memento.store(context);
            
            EdgeObjectMap bendsDep = DoubleMapFactory.createEdgeObjectMap();
            
            for (Cursor2 cursor2=applied.cursor(); cursor2.ok(); cursor2.next()) {
                
                Edge help = cursor2.edge();
                BendPoint[] source = (BendPoint[])bends.get(help);
                
                // Each reversed edge gets a copied bend array adjusted for the reversed direction,
                // so the original arrays are left unchanged.
                bendsDep.set(help, cloneEdgeStyles(source));
                
            }
            
            ReversedEdgeProvider temp = new ReversedEdgeProvider(this, directed, bendsDep, bends);

            context.addDataProvider(SpacingKey.EDGE_KEY, temp);
            
        }
        
        
        //// Get backbone core

        RecordList backbone = new RecordList();
        NodeList cycleSurplus = new NodeList();
        
        
        // Every source node (in-degree zero) is tested for whether it can hang below another
        // predecessor of one of its successors without creating a cycle.
        for (ListCursor nc=context.nodes(); nc.ok(); nc.next()) {
            
            Node node = nc.node();
            
            int inDegree = node.inDegree();
            
            if (inDegree == 0) {
                boolean cycle = false;
                
                for (ListCursor oc=node.successors(); oc.ok() && !cycle; oc.next()) {
                    
                    Node source = oc.node();
                    
                    for (ListCursor ic=source.predecessors(); ic.ok() && !cycle; ic.next()) {
                        
                        Node temp = ic.node();
                        
                        if (temp != node) {
                            // Trial edge from the other predecessor into the source. It is kept as
                            // cycle surplus if the graph stays acyclic, otherwise removed.
                            // Example: sources A and B both point to C. A gets B->A and is not a
                            // backbone node. For B, the trial A->B would close a cycle, so it is
                            // removed and B joins the backbone.
                            Edge cycleParticipant = context.createEdge(temp, node);

                            if (CycleDetector.hasCycle(context)) {
                                context.removeEdge(cycleParticipant);
                            } else {
                                cycleSurplus.add(cycleParticipant);
                                cycle = true;
                            }
                        }
                        
                    }
                    
                }
                
                if (!cycle) 
                    backbone.add(node);
            }
            
        }
        
        // With several backbone nodes, a new root node is created and connected to each of them;
        // otherwise the single backbone node itself serves as the root.
        Node root = backbone.size() > 1?context.createNode():backbone.first();

        if (backbone.size() > 1) {
            for (ListCursor cc=backbone.cursor(); cc.ok(); cc.next())
                context.createEdge(root, cc.node());
        }
        
        
        //// Determine the nodes of the minimal edge selection

        NodeList fixed = selectMinimalEdges(context, DataProviders.constant(new Integer(1)));
        
        GraphHider f = new GraphHider(context);
        
        HashSet markSet = new HashSet(fixed);
        
        for (Cursor2 ec=context.edges(); ec.ok(); ec.next()) {

            Edge edge = ec.edge();
            if (markSet.contains(edge))
                continue;
            
            f.hideEdge(edge);
            
        }

        // The roots of that forest become the dependent nodes that later get connected to a common
        // pivot.
        RecordList depNodes = Trees.getRoots(context, true);
        
        f.unhideAll();
        
        
        //// Augment target
        
        Set base = new HashSet(fixed);

        // If no root is a suitable pivot, a fresh node takes its place and every other root gets a
        // new edge to it.
        Node cyclePivot = findBestNode(depNodes);
        Node pivot = null;
    
        if (cyclePivot == null)
            pivot = context.createNode();
        
        // All root-to-pivot edges, existing or new, join `base`; only the newly created ones are
        // returned as candidates for replacement.
        NodeList free = collectMissingEdges(cyclePivot==null?pivot:cyclePivot, depNodes, context, base);
            
        if (pivot == null && doOptimize) {
            
            if (!monitor.checkAborted()) {

                //connect to a new pivot node and try to replace the missing edges by edges to it
                pivot = context.createNode();
                // The chosen root is linked to a new pivot node. The loop below then tries to
                // replace each created connector by an edge from its source to that pivot.
                base.add(context.createEdge(cyclePivot, pivot));
                
                removeUnmarkedEdges(context, f, base);

                boolean changed = true;
                
                while (changed) {
                    if (monitor.checkAborted())
                        break;
                    
                    changed = false;
                    
                    for (Cursor2 ec=free.cursor(); ec.ok(); ec.next()) {

                        Edge temp = ec.edge();
                        // The connector is hidden while the pivot edge is tested. On success the
                        // connector is deleted and the pivot edge is marked; on failure the pivot
                        // edge is deleted.
                        f.hideEdge(temp);
                        Edge augment = context.createEdge(temp.source(), pivot);
                        boolean feasible = isFeasible(context, edits);
                        f.unhideEdge(temp);
                        
                        if (feasible) {

                            context.removeEdge(temp);
                            free.removeAt(ec);
                            base.add(augment);

                            changed = true;

                        }
                        else
                            context.removeEdge(augment);

                    }
                    
                    // Reveals all edges hidden during this pass, so each new pass starts from the
                    // full graph.
                    f.unhideAll();
                    
                }
                
            }
            
        }
        
        // Bundles are built from the forest edges, not from `base`.
        List bundles = buildBundles(context, markSet);
        
        // May reverse further edges inside bundles, which are added to `applied`, and adds a
        // non-conflicting subset of bundle edges to `base`.
        applyBundles(context, applied, base, bundles);
        
        if (doOptimize && !monitor.checkAborted()) {
            
            //augment edit paths
            augmentPaths(context, depNodes, base, subSet, edits);

            // Tries to move cycle-surplus edges so they start at the root.
            augmentAroundNode(context, cycleSurplus, root, base, edits);
        
            
            //augment free edits
            augmentFreeEdges(context, base, subSet, edits);

        }

        // From here until after the core layout, only the marked edges are visible.
        removeUnmarkedEdges(context, f, base);
        
        ValueReader xm0  = context.getDataProvider(Interruptor.SOURCE_KEY);
        ValueReader xm1 = context.getDataProvider(Interruptor.TARGET_KEY);
        
        // For reversed edges, the source and target port readers are replaced by providers built
        // from the reversal flags and both readers, with the reader order swapped between the two
        // keys.
        if ((xm0 != null || xm1 != null) && !applied.isEmpty()) {
            context.addDataProvider(Interruptor.SOURCE_KEY, swapMappings(directed, xm0, xm1));
            context.addDataProvider(Interruptor.TARGET_KEY, swapMappings(directed, xm1, xm0));
        }
        
        ValueReader ym0  = context.getDataProvider(Interruptor.SOURCE_SECONDARY_KEY);
        ValueReader ym1 = context.getDataProvider(Interruptor.TARGET_SECONDARY_KEY);
        
        if ((ym0 != null || ym1 != null) && !applied.isEmpty()) {
            context.addDataProvider(Interruptor.SOURCE_SECONDARY_KEY, swapMappings(directed, ym0, ym1));
            context.addDataProvider(Interruptor.TARGET_SECONDARY_KEY, swapMappings(directed, ym1, ym0));
        }
        
        // The core layout sees the acyclic graph with auxiliary nodes and only the marked edges.
        layoutCore(context);

        f.unhideAll();
        
        // Restores the original port and bend providers, or removes keys that had none, then
        // restores the saved context state.
        if (!applied.isEmpty()) {
            if (xm0 != null)
                context.addDataProvider(Interruptor.SOURCE_KEY, xm0);
            else
                context.removeDataProvider(Interruptor.SOURCE_KEY);
            if (xm1 != null)
                context.addDataProvider(Interruptor.TARGET_KEY, xm1);
            else
                context.removeDataProvider(Interruptor.TARGET_KEY);
            if (ym0 != null)
                context.addDataProvider(Interruptor.SOURCE_SECONDARY_KEY, ym0);
            else
                context.removeDataProvider(Interruptor.SOURCE_SECONDARY_KEY);
            if (ym1 != null)
                context.addDataProvider(Interruptor.TARGET_SECONDARY_KEY, ym1);
            else
                context.removeDataProvider(Interruptor.TARGET_SECONDARY_KEY);

            if (bends != null && !applied.isEmpty()) {
                context.addDataProvider(SpacingKey.EDGE_KEY, bends);
                memento.restore(context);
            }

        }
            
        // Shows the group nodes that were hidden at the start, before the group layout runs.
        closeEdit(defaultEdit);
        
        layoutSubgraph(context);        
        
        if (rollback != null)
            context.addDataProvider(GroupingKeys.NODE_KEY, rollback);
        
        // Reverses every edge in `applied` a second time, returning it and its layout to the
        // original direction.
        restoreEdges(context, applied);

        // Deletes every edge added during preprocessing, that is, every edge not flagged in
        // `subSet`.
        for (Cursor2 ec=context.edges(); ec.ok(); ec.next()) {
            if (!subSet.getBool(ec.edge()))
                context.removeEdge(ec.edge());
        }

        if (backbone.size() > 1)
            context.removeNode(root);
        
        if (pivot != null)
            context.removeNode(pivot);
        
        // The final pass installs the task built from `base` and `marks` as the edge mapping and
        // runs the core layouter again; the listener then receives the same task.
        AugmentTask task = new AugmentTask(this, base, marks);
        applyWithMapping(context, task);
        listener.accept(task);

        if (edits != null)
            edits.dispose();
            
    }
    
    
    private static BendPoint[] cloneEdgeStyles(BendPoint[] source) {
        // The result has the same length as the input, with each element a fresh adjusted copy.
        BendPoint[] result = new BendPoint[source.length];

        for (int i=0; i<source.length; ++i) {
            result[i] = cloneEdgeStyle(source[i]);
        }

        return result;
    }
    
    private static BendPoint cloneEdgeStyle(BendPoint bend) {
        SwimLaneOrdering jor = bend.getOrdering();

        // Starts from a copy of the original ordering. End and direction are then reassigned from
        // the original's flags, and any angle is rotated by π (180 degrees) to fit the reversed
        // edge.
        SwimLaneOrdering h = new SwimLaneOrdering(jor);

        if (jor.isTargetEnd())
            h.setEnd((byte) 1);
        else if (jor.isSourceEnd())
            h.setEnd((byte) 2);

        if (jor.hasDirection())    {
            
            if (jor.isForward())
                h.setDirection((byte)-128);
            else if (jor.isBackward())
                h.setDirection((byte)64);
            
        }

        if (jor.hasAngle())
            h.setAngle(jor.getAngle()+Math.PI);
        
        return new BendPoint(bend.getAnchor(), h);
    }


    private static ValueReader swapMappings(final ValueReader m0, final ValueReader m1, final ValueReader state1) {
        // The reversal flags come first, followed by the two readers, with `state1` and `m1`
        // passed in exchanged order.
        return new SwappedProvider(m0,state1,m1);
    }
    
    
    /***************************************************************************
     * Finds the node within the specified node set that has the most predecessors
     * within the node set, or null if it has fewer than half of the other nodes.
     */
    private Node findBestNode(RecordList depNodes) {
        
        // Set of roots for fast membership tests while counting predecessors.
        HashSet set = new HashSet(depNodes);       
        Node result = null;
        int counter = 0;
        
        for (ListCursor nc=depNodes.cursor(); nc.ok(); nc.next()) {
            
            Node node = nc.node();
            int c = 0;

            for (ListCursor tc=node.predecessors(); tc.ok(); tc.next())
                if (set.contains(tc.node()))
                    c++;

            // The first node is always accepted. A later node wins with more predecessors among
            // the roots, or on a tie with a larger in-degree minus out-degree.
            if (result == null || 
                    c > counter || 
                    c == counter && (node.inDegree() - node.outDegree()) > (result.inDegree() - result.outDegree())) {
                result = node;
                counter = c;
            }
        }

        //at least (count-1)*.5 edges to other nodes involved
        if (counter < (depNodes.size()-1)*.5)
            result = null;
            
        return result;
    }
    
    private NodeList collectMissingEdges(Node node, RecordList depNodes, DvsContext graph, Set base) {
        NodeList free = new NodeList();
        
        for (ListCursor nc=depNodes.cursor(); nc.ok(); nc.next()) {
            
            Node depNode = nc.node();
            // The pivot itself gets no edge to itself.
            if (depNode.equals(node)) 
                continue;
            
            // An existing edge from this root to the pivot is reused; only when none exists is one
            // created and reported as free.
            Edge edge = depNode.getEdgeTo(node);
            if (edge == null) {
                edge = graph.createEdge(depNode, node);
                free.add(edge);
            }
            
            // Every root-to-pivot edge, reused or created, is marked.
            base.add(edge);
            
        }
        
        
        return free;
    }
    
    private List buildBundles(DvsContext graph, Set base) {

        /*
         * A bundle is a chain of nodes with at most one marked incoming and one
         * marked outgoing edge each, extended by the end nodes of the chain and
         * by the unmarked edges that connect nodes of the chain.  Nodes are
         * processed at most once.
         */
        
        List bundles = new ArrayList();
        HashSet processedNodes = new HashSet();
        
        for (ListCursor nc=graph.nodes(); nc.ok(); nc.next()) {
            
            Node onday = nc.node();
            
            // `add` returning false skips nodes already placed in a bundle. The loop body runs at
            // most once, since every path ends in a break.
            while (processedNodes.add(onday)) {
                if (!isSimpleNode(onday, base))
                    break;
                
                BundleBuilder bb = new BundleBuilder(onday);

                if (countIncoming(onday, base) > 0) {
                    // Walks backwards over simple nodes with a marked in-edge, prepending each.
                    // The first node that fails the test still becomes the chain's start.
                    Node temp = firstIncoming(onday, base).source();

                    while (true) {
                        if (countIncoming(temp, base) <= 0 || !isSimpleNode(temp, base))
                            break;
                        
                        processedNodes.add(temp);
                        bb.prepend(temp);
                        temp = firstIncoming(temp, base).source();
                    }

                    bb.prepend(temp);
                    // A start node with further marked in-edges is left unprocessed, so it can
                    // still begin or join another bundle.
                    if (countIncoming(temp, base) == 0)
                        processedNodes.add(temp);
                }

                if (countOutgoing(onday, base) > 0) {

                    // Same walk forwards along marked out-edges, appending nodes and then the
                    // chain's end.
                    Node temp = firstOutgoing(onday, base).target();

                    while (true) {
                        if (countOutgoing(temp, base) <= 0 || !isSimpleNode(temp, base))
                            break;
                        
                        processedNodes.add(temp);
                        bb.append(temp);
                        temp = firstOutgoing(temp, base).target();
                    }

                    bb.append(temp);
                    if (countOutgoing(temp, base) == 0)
                        processedNodes.add(temp);
                }            

                RecordList depNodes = bb.getNodes();
                HashSet gbg = new HashSet(depNodes);
                
                for (ListCursor cursor1=depNodes.cursor(); cursor1.ok(); cursor1.next()) {
                    onday = cursor1.node();

                    // Unmarked edges whose two endpoints both lie in the chain are added to the
                    // bundle.
                    for (Cursor2 cursor2=onday.edges(); cursor2.ok(); cursor2.next()) {
                        Edge inside = cursor2.edge();
                        
                        if (base.contains(inside))
                            continue;
                        
                        if (gbg.contains(inside.opposite(onday)))
                            bb.addEdge(inside);
                        
                    }
                    
                }

                bundles.add(bb);
                break;
            }
            
        }

        return bundles;
    }

    private static boolean isSimpleNode(Node node, Set base) {
        // Simple means at most one edge from the set in each direction.
        return (countIncoming(node, base) < 2 && countOutgoing(node, base) < 2);
    }

    private static int countIncoming(Node node, Set base) {

        int counter = 0;

        for (Cursor2 cursor1=node.inEdges(); cursor1.ok(); cursor1.next()) {
            // Counts in-edges contained in the set.
            boolean outside = base.contains(cursor1.edge());
            
            if (outside)
                counter++;
        }

        return counter;
    }

    private static int countOutgoing(Node node, Set base) {

        int counter = 0;

        for (Cursor2 cursor1=node.outEdges(); cursor1.ok(); cursor1.next()) {
            boolean outside = base.contains(cursor1.edge());
            if (outside)
                counter++;
        }

        return counter;
    }
    
    private static Edge firstIncoming(Node node, Set base) {

        for (Cursor2 ec=node.inEdges(); ec.ok(); ec.next()) {

            Edge e = ec.edge();

            // Returns the first in-edge found in the set in cursor order, or null if none is.
            if (base.contains(e))
                return e;
        }

        return null;
    }

    private static Edge firstOutgoing(Node node, Set base) {

        for (Cursor2 ec=node.outEdges(); ec.ok(); ec.next()) {

            Edge e = ec.edge();
            // Returns the first out-edge found in the set in cursor order, or null if none is.
            if (base.contains(e))
                return e;

        }

        return null;
    }
    
    private void applyBundles(DvsContext graph, NodeList await, Set marks, List bundles) {

        for (Iterator bi=bundles.iterator(); bi.hasNext(); ) {
            
            BundleBuilder pb = (BundleBuilder)bi.next();
            // Conflict graph for one bundle, with one node per bundle edge; `map0` and `map1`
            // translate between conflict nodes and edges.
            Graph gbg = new Graph();
            
            // `tuples[i]` lists the bundle edges already seen whose chain-index range covers
            // position i.
            NodeList[] tuples = new NodeList[pb.getNodes().size()];
            
            Map map0 = new HashMap();
            Map map1 = new HashMap();
            
            for (Cursor2 lc=pb.getEdges().cursor(); lc.ok(); lc.next()) {

                Edge u = lc.edge();
                Node onday = gbg.createNode();
                map0.put(onday, u);
                map1.put(u, onday);

                int m1 = pb.indexOf(u.source());
                int m2 = pb.indexOf(u.target());

                // An edge pointing backwards along the chain is reversed in the graph and queued
                // in `await` for restoring; its indices are swapped to match.
                if (m1 > m2) {
                    clearEdgeBends(u, graph);
                    await.add(u);
                    
                    int d = m1;
                    m1 = m2;
                    m2 = d;
                }

                HashSet subdeps = new HashSet();

                //conflict graph: connect edges whose index ranges overlap
                for (int i=m1; i<=m2; i++) {
                    NodeList l = tuples[i];
                    
                    if (l != null) {
                        for (Cursor2 bc=l.cursor(); bc.ok(); bc.next()) {
                            Edge other = bc.edge();
                            
                            // Each earlier edge is compared once. A conflict is recorded unless
                            // the earlier edge starts at this edge's first index or ends at its
                            // last. Example: on chain A,B,C,D, edge A->C spans 0..2 and B->D spans
                            // 1..3; 0 is not 1 and 2 is not 3, so they conflict.
                            if (subdeps.add(other) && pb.indexOf(other.source()) != m1 && pb.indexOf(other.target()) != m2)
                                gbg.createEdge(onday, (Node)map1.get(other));
                        }
                    }
                    
                    if (l == null) {
                        l = new NodeList();
                        tuples[i] = l;
                    }
                    
                    l.add(u);
                }
            
            }

            // An independent set of the conflict graph picks bundle edges with no recorded
            // conflict among them, and these are marked.
            for (ListCursor cursor1=IndependentSets.find(gbg).cursor(); cursor1.ok(); cursor1.next()) {
                marks.add((Edge)map0.get(cursor1.node()));
            }
            
        }
        
    }

    private static void restoreEdges(DvsContext graph, NodeList await) {
        
        // Accepts null or empty lists and then does nothing.
        if (await != null && !await.isEmpty()) {
            for (Cursor2 cursor1=await.cursor(); cursor1.ok(); cursor1.next()) {
                clearEdgeBends(cursor1.edge(), graph);
            }
        }

    }
    
    private static void clearEdgeBends(Edge edge, DvsContext graph) {
        // Reverses the edge's layout and then the edge itself. Applying this twice returns both to
        // their earlier state, which is how `restoreEdges` undoes it.
        EdgeLayoutUtil.reverse(graph.getEdgeLayout(edge));
        graph.reverseEdge(edge);
    }
    
    
    
    private static GraphHider collectCycleEdges(DvsContext graph, Set marks) {
        
        GraphHider result = null;
    
        // Flat graphs return null, and `closeEdit` then does nothing.
        if (!Grouping.isFlat(graph)) {
            result = new GraphHider(graph);
            Grouping cl = new Grouping(graph);

            for (ListCursor nc=graph.nodes(); nc.ok(); nc.next()) {
                Node node = nc.node();

                if (cl.isGroupNode(node)) {
                    // All edges of a group node are marked before the node is hidden, so they stay
                    // in the selection once the node is shown again.
                    for (Cursor2 ec=node.edges(); ec.ok(); ec.next()) {
                        Edge edge = ec.edge();
                        marks.add(edge);
                    }

                    result.hideNode(node);
                }
            }

            cl.dispose();
        }
    
        return result;
    }

    private static void closeEdit(GraphHider edit) {
        // Accepts null and then does nothing.
        if (edit != null)
            edit.unhideAll();
    }
    
    
    protected void layoutSubgraph(DvsContext graph) {
        GroupLayouter layouter = new GroupLayouter(GroupLayouter.DEFAULT);

        // Lays out only the top level of groups, with callbacks routed back through this stage.
        layouter.setRecursive(false);
        layouter.setCallback(new LayoutCallback(this));
        layouter.doLayout(graph);
    }
    
    protected void applyWithMapping(DvsContext graph, ValueReader mapping) {

        ValueReader state = null;
        
        if (dataKey != null) {
            // Any provider already under the key is saved and reinstated after the run, so the
            // mapping is visible only during this core call.
            state = graph.getDataProvider(dataKey);
            graph.addDataProvider(dataKey, mapping);
        }
        
        if (coreLayouter instanceof FileOptions) {
            FileOptions i = (FileOptions)coreLayouter;
            // Only a `FileOptions` core is told to select by this key in mode 2; other layouters
            // just see the installed provider.
            i.setSelectionMode((byte) 2);
            i.setSelectionKey(dataKey);
        }

        coreLayouter.doLayout(graph);
        
        graph.removeDataProvider(dataKey);
        
        if (state != null)
            graph.addDataProvider(dataKey, state);

    }
    
    /**
     * Get:
     * The concrete layout listener
     */
    LayoutListener getListener() {
        return listener;
    }

    /**
     * Set:
     * The concrete layout listener
     */
    void setListener(LayoutListener listener) {
        this.listener = listener;
    }

    /**
     * Get:
     * The immediately pluggable core layout algorithm
     */
    public Layouter getCoreLayouter() {
        return coreLayouter;
    }

    /**
     * Set:
     * The immediately pluggable core layout algorithm
     */
    public void setCoreLayouter(Layouter coreLayouter) {
        this.coreLayouter = coreLayouter;
    }

    /**
     * Get:
     * The key under which the edge mapping is installed for the core layout
     */
    public Object getDataKey() {
        return dataKey;
    }

    /**
     * Set:
     * The key under which the edge mapping is installed for the core layout
     */
    public void setDataKey(Object dataKey) {
        this.dataKey = dataKey;
    }

    /**
     * Runs both the selection-driven final pass and the `layoutCore` calls; the constructor
     * defaults it to `FileOptions`.
     */
    private Layouter coreLayouter;
    /**
     * Set by the constructor to `Layouter.DATA_KEY`; if it is null, `applyWithMapping` skips
     * installing and saving a provider.
     */
    private Object dataKey;
    /**
     * Assigned in `doLayout` before any feasibility check and polled by every augmentation loop.
     */
    private AbortMonitor monitor;
    /**
     * Receives the augment task at the end of each non-trivial `doLayout`.
     */
    private LayoutListener listener;
}
