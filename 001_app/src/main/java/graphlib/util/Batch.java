package graphlib.util;

import app.geom.Location;
import app.geom.PointPath;
import app.geom.Size;
import app.layout.NodeLabelLayout;
import app.reflect.Edge;
import app.reflect.Record;
import app.reflect.RecordList;
import graph.util.EdgeHider;
import graphlib.layout.DvsContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Takes sets of nodes out of a graph for a while: {@link #add} collects the nodes, {@link #finish}
 * takes them and their edges out, and {@link #layout} puts them back with their boxes, labels and
 * edge paths.
 */
public class Batch {

    private final DvsContext graph;
    private final ArrayList nodes = new ArrayList();
    // the boxes and labels of the taken out nodes, in the order of nodes
    private final ArrayList locations = new ArrayList();
    private final ArrayList sizes = new ArrayList();
    private final ArrayList labels = new ArrayList();
    // the edges at the taken out nodes and their paths
    private final EdgeHider hider;
    private final ArrayList edges = new ArrayList();
    private final ArrayList paths = new ArrayList();

    public Batch(DvsContext graph) {
        this.graph = graph;
        this.hider = new EdgeHider(graph);
    }

    /**
     * Adds the nodes of the list to the ones that finish takes out; a node must be added once.
     */
    public void add(RecordList list) {
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            nodes.add(it.next());
        }
    }

    /**
     * Takes the added nodes and their edges out of the graph.
     */
    public void finish() {
        LinkedHashSet incident = new LinkedHashSet();
        for (int i = 0; i < nodes.size(); i++) {
            Record node = (Record) nodes.get(i);
            for (Edge e = node.firstOut(); e != null; e = e.nextOut()) {
                incident.add(e);
            }
            for (Edge e = node.firstIn(); e != null; e = e.nextIn()) {
                incident.add(e);
            }
        }
        for (Iterator it = incident.iterator(); it.hasNext(); ) {
            Edge e = (Edge) it.next();
            edges.add(e);
            paths.add(graph.getPath(e));
            hider.hide(e);
        }
        for (int i = 0; i < nodes.size(); i++) {
            Record node = (Record) nodes.get(i);
            locations.add(graph.getLocation(node));
            sizes.add(graph.getSize(node));
            labels.add(graph.getNodeLabelLayouts(node));
            graph.removeNode(node);
        }
    }

    /**
     * Puts the nodes and edges that finish took out back into the graph, as they were.
     */
    public void layout() {
        for (int i = 0; i < nodes.size(); i++) {
            Record node = (Record) nodes.get(i);
            graph.reinsertNode(node);
            graph.setLocation(node, (Location) locations.get(i));
            Size size = (Size) sizes.get(i);
            graph.setSize(node, size.width(), size.height());
            graph.setNodeLabelLayouts(node, (NodeLabelLayout[]) labels.get(i));
        }
        hider.unhideAll();
        for (int i = 0; i < edges.size(); i++) {
            graph.setPath((Edge) edges.get(i), (PointPath) paths.get(i));
        }
        nodes.clear();
        locations.clear();
        sizes.clear();
        labels.clear();
        edges.clear();
        paths.clear();
    }
}
