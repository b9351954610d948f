package graph.layout.sweep.core;

import app.reflect.Cursor2;
import app.reflect.ListCursor;
import app.reflect.Record;
import app.reflect.RecordList;
import app.reflect.ValueReader;
import graph.layout.DvsContext;
import graph.layout.Layouter;
import graph.paths.Reachability;
import graph.paths.Trees;
import graph.util.GraphHider;
import tree.layout.TreeLayouter;

/**
 * Lays a graph out as a tree with the settings it keeps, from the edges that it selects: with
 * selection mode 2 those that the data provider under the selection key marks true, else all.
 * The other edges are left out of the layout and drawn straight. The trees from all nodes without
 * selected in edges are laid out side by side.
 */
public class FileOptions implements Layouter {

    private final LayoutSettings settings = new LayoutSettings();
    private byte selectionMode;
    private Object selectionKey;

    public LayoutSettings getSettings() {
        return settings;
    }

    public void setSelectionMode(byte selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void setSelectionKey(Object selectionKey) {
        this.selectionKey = selectionKey;
    }

    public boolean canLayout(DvsContext graph) {
        return true;
    }

    public void doLayout(DvsContext graph) {
        GraphHider left = new GraphHider(graph);
        ValueReader selected = graph.getDataProvider(selectionKey);
        if (selectionMode == 2 && selected != null) {
            for (Cursor2 c = graph.edges(); c.ok(); c.next()) {
                if (!selected.getBool(c.edge())) {
                    left.hideEdge(c.edge());
                }
            }
        }
        // The roots are the nodes without in edges, and on a cycle that they do not reach the
        // first node. Several trees are laid out as one below a helper root, which goes again
        // afterwards.
        RecordList roots = Trees.getRoots(graph, true);
        boolean[] reached = new boolean[graph.nodeCount()];
        for (ListCursor c = roots.cursor(); c.ok(); c.next()) {
            Reachability.markReachable(graph, c.node(), true, new boolean[graph.edgeCount()], reached);
        }
        for (ListCursor c = graph.nodeCursor(); c.ok(); c.next()) {
            if (!reached[c.node().index()]) {
                roots.add(c.node());
                Reachability.markReachable(graph, c.node(), true, new boolean[graph.edgeCount()], reached);
            }
        }
        Record root = roots.size() > 1 ? graph.createNode() : null;
        for (ListCursor c = roots.cursor(); root != null && c.ok(); c.next()) {
            graph.createEdge(root, c.node());
        }
        new TreeLayouter(settings).doLayout(graph);
        if (root != null) {
            graph.removeNode(root);
        }
        left.unhideAll();
    }
}
