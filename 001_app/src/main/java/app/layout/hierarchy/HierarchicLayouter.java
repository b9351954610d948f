package app.layout.hierarchy;

import app.geom.Location;
import app.geom.PointPath;
import app.layout.DvsContext;
import app.layout.Layouter;
import app.reflect.Cursor2;
import app.reflect.Edge;
import app.reflect.NodeDoubleMap;
import app.reflect.NodeList;
import app.reflect.Record;
import app.reflect.RecordList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays a graph out in layers, one below the other, so that the edges point downwards.
 * <p>
 * The rank assigner gives each node its layer and reverses the edges that would point upwards. An
 * edge that spans more than one layer is split into a chain of dummy nodes, one in each layer
 * between its ends. The sequence builder orders the nodes of each layer, and the drawer places
 * them. Each edge then runs from the center of its source through the places of its dummy nodes to
 * the center of its target; the dummy nodes are removed and the reversed edges turned back, with
 * their paths.
 * </p>
 */
public class HierarchicLayouter implements Layouter {

  private final RankAssigner rankAssigner;

  private SequenceBuilder sequenceBuilder;

  private final Drawer drawer;

  private double minimalNodeDistance = 20;

  private double minimalLayerDistance = 40;

  // the graph that is being laid out, while doLayoutCore runs
  private DvsContext graph;

  /**
   * Uses the rank assigner with the barycentric sequence builder and the node coordinate
   * assignment, wrapped so that it heeds node labels and centers nodes between the median ends of
   * their edges.
   */
  public HierarchicLayouter(RankAssigner rankAssigner) {
    this(rankAssigner, new LayeringStage(),
        new DelegatingDrawer(new MinDistanceLayout(new NodeCoordinateAssigner())));
  }

  /**
   * Takes the layers of the nodes, dummy nodes of long edges included, from the layer assigner
   * once the ranks are found, and keeps the order of the graph's nodes within each layer: for
   * forests, whose order is best given by the user.
   */
  public HierarchicLayouter(RankAssigner rankAssigner, LayerAssigner layerAssigner) {
    this(rankAssigner, null, new DelegatingDrawer(new MinDistanceLayout(new NodeCoordinateAssigner())));
    this.sequenceBuilder = new ForestLayouter(this, layerAssigner);
  }

  public HierarchicLayouter(RankAssigner rankAssigner, SequenceBuilder sequenceBuilder, Drawer drawer) {
    this.rankAssigner = rankAssigner;
    this.sequenceBuilder = sequenceBuilder;
    this.drawer = drawer;
  }

  /**
   * The least horizontal gap between two nodes of a layer.
   */
  public void setMinimalNodeDistance(double distance) {
    this.minimalNodeDistance = distance;
  }

  /**
   * The least vertical gap between two layers.
   */
  public void setMinimalLayerDistance(double distance) {
    this.minimalLayerDistance = distance;
  }

  public boolean canLayout(DvsContext graph) {
    return canLayoutCore(graph);
  }

  public void doLayout(DvsContext graph) {
    doLayoutCore(graph);
  }

  /**
   * Any graph can be laid out; the rank assigner may still refuse it for want of its data.
   */
  public boolean canLayoutCore(DvsContext graph) {
    return true;
  }

  public void doLayoutCore(DvsContext graph) {
    if (graph.isEmpty()) {
      return;
    }
    NodeDoubleMap layer = graph.createNodeMap();
    this.graph = graph;
    try {
      NodeList reversed = new NodeList();
      int layerCount = rankAssigner.computeRank(graph, layer, reversed);
      Map chains = splitLongEdges(graph, layer);

      RecordList[] layers = sequenceBuilder.createSequences(graph, layer, layerCount);
      drawer.setMinimumNodeDistance(minimalNodeDistance);
      drawer.setMinimumLayerDistance(minimalLayerDistance);
      drawer.setLayerMap(layer);
      drawer.layout(graph, layers, layer);

      routeEdges(graph, chains);
      turnBack(graph, reversed);
    } finally {
      this.graph = null;
      graph.disposeNodeMap(layer);
    }
  }

  /**
   * The graph that the layouter is laying out, or null when it is not at work
   */
  static DvsContext getGraph(HierarchicLayouter layouter) {
    return layouter.graph;
  }

  /**
   * Replaces each edge that spans more than one layer by a chain of new nodes, one in each layer
   * between its ends, joined by new edges. Returns the dummy nodes of each such edge, from its
   * source down.
   */
  private static Map splitLongEdges(DvsContext graph, NodeDoubleMap layer) {
    List longEdges = new ArrayList();
    for (Cursor2 c = graph.edgeCursor(); c.valid(); c.next()) {
      Edge e = c.current();
      if (layer.getInt(e.target()) - layer.getInt(e.source()) > 1) {
        longEdges.add(e);
      }
    }
    Map chains = new LinkedHashMap();
    for (Iterator i = longEdges.iterator(); i.hasNext();) {
      Edge e = (Edge) i.next();
      Record source = e.source();
      Record target = e.target();
      graph.removeEdge(e);
      RecordList dummies = new RecordList();
      Record previous = source;
      for (int l = layer.getInt(source) + 1; l < layer.getInt(target); l++) {
        Record dummy = graph.createNode();
        layer.setInt(dummy, l);
        graph.createEdge(previous, dummy);
        dummies.add(dummy);
        previous = dummy;
      }
      graph.createEdge(previous, target);
      chains.put(e, new Object[] {source, target, dummies});
    }
    return chains;
  }

  /**
   * Gives every edge a path from the center of its source to the center of its target; a split
   * edge bends at the places of its dummy nodes, which are removed, and comes back into the graph.
   */
  private static void routeEdges(DvsContext graph, Map chains) {
    for (Cursor2 c = graph.edgeCursor(); c.valid(); c.next()) {
      Edge e = c.current();
      graph.setPath(e, new PointPath(new Location[] {graph.getCenter(e.source()), graph.getCenter(e.target())}));
    }
    for (Iterator i = chains.entrySet().iterator(); i.hasNext();) {
      Map.Entry entry = (Map.Entry) i.next();
      Edge e = (Edge) entry.getKey();
      Object[] chain = (Object[]) entry.getValue();
      Record[] dummies = ((RecordList) chain[2]).toRecordArray();
      Location[] points = new Location[dummies.length + 2];
      points[0] = graph.getCenter((Record) chain[0]);
      for (int d = 0; d < dummies.length; d++) {
        points[d + 1] = graph.getCenter(dummies[d]);
        graph.removeNode(dummies[d]);
      }
      points[points.length - 1] = graph.getCenter((Record) chain[1]);
      graph.reinsertEdge(e);
      graph.setPath(e, new PointPath(points));
    }
  }

  /**
   * Turns the reversed edges back, and their paths with them.
   */
  private static void turnBack(DvsContext graph, NodeList reversed) {
    Map paths = new HashMap();
    for (Cursor2 c = reversed.edgeCursor(); c.valid(); c.next()) {
      paths.put(c.current(), graph.getPath(c.current()).getPoints());
    }
    EdgeReverser.unreverseEdges(graph, reversed);
    for (Iterator i = paths.entrySet().iterator(); i.hasNext();) {
      Map.Entry entry = (Map.Entry) i.next();
      Location[] points = (Location[]) entry.getValue();
      Location[] back = new Location[points.length];
      for (int p = 0; p < points.length; p++) {
        back[p] = points[points.length - 1 - p];
      }
      graph.setPath((Edge) entry.getKey(), new PointPath(back));
    }
  }
}
