package tree.layout;

import app.geom.Location;
import app.geom.PointPath;
import app.reflect.Edge;
import app.reflect.NodeDoubleMap;
import app.reflect.Point;
import app.reflect.ValueReader;
import app.util.EdgeFilter;
import graph.base.Node;
import graph.base.NodeRealizer;
import graph.geom.Size;
import graph.layout.DvsContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays out a directed tree from its root down: the root is the first node without in edges,
 * and the tree holds the nodes that it reaches along out edges, each below the parent that it is
 * first reached from. The nodes take the cells of a grid, as wide and as high as the largest
 * node; each node's placer arranges the subtrees of its children below it so that no two nodes
 * share a cell. The edges from a node to its children are routed from the node's connector;
 * nodes outside the tree and the other edges stay as they are.
 */
public class TreeLayouter {
  private final LayoutOptions options;

  // the data of the layout that runs, else null
  private TreeLayoutData data;

  public TreeLayouter() {
    this(new LayoutOptions());
  }

  public TreeLayouter(final LayoutOptions options) {
    this.options = options;
  }

  /**
   * Whether the node belongs to the tree that this layouter lays out now.
   */
  boolean isLaidOut(final Node n) {
    return data != null && data.isSelected(n);
  }

  public void doLayout(final DvsContext graph) {
    if (graph.nodeCount() == 0) {
      return;
    }
    final NodeDoubleMap inTree = graph.createNodeMap();
    final Map treeEdges = new HashMap();
    data = new TreeLayoutData(graph, inTree, options);
    try {
      final List order = collectTree(graph, data.getRootNode(), inTree, treeEdges);
      final Map placers = new HashMap();
      final Map records = new HashMap();
      for (int i = 0; i < order.size(); i++) {
        final Node n = (Node) order.get(i);
        final NodePlacer placer = createPlacer(graph, n);
        final PlacementRecord record = placer.createPlacement(options, graph, n);
        if (!PlacerFactory.isValidPlacement(n, record.getKind())) {
          throw new IllegalArgumentException(
              "Placer kind " + record.getKind() + " not valid at node " + n.index());
        }
        placers.put(n, placer);
        records.put(n, record);
      }

      final Map shapes = new HashMap();
      publish(graph, LayoutOptions.NODE_SHAPE_KEY, new EdgeFilter() {
        public Object get(final Object o) {
          return data.getBounds((Node) o);
        }

        public boolean getBool(final Object o) {
          return get(o) != null;
        }
      });
      publish(graph, LayoutOptions.SUBTREE_SHAPE_KEY, new EdgeFilter() {
        public Object get(final Object o) {
          final Edge e = (Edge) o;
          return treeEdges.get(e.head()) == e ? shapes.get(e.head()) : null;
        }

        public boolean getBool(final Object o) {
          return get(o) != null;
        }
      });

      // the subtrees from the leaves up
      for (int i = order.size() - 1; i >= 0; i--) {
        final Node n = (Node) order.get(i);
        final Edge in = (Edge) treeEdges.get(n);
        final byte connector = in == null ? AbstractNodePlacer.CONNECTOR_BELOW
            : ((PlacementRecord) records.get(in.tail())).getConnector();
        final EdgeRoute shape = ((NodePlacer) placers.get(n)).routeEdge(
            graph.getReader(LayoutOptions.NODE_SHAPE_KEY),
            graph.getReader(LayoutOptions.SUBTREE_SHAPE_KEY), graph, n, connector);
        data.setLeftProfile(n, shape.getLeft());
        data.setRightProfile(n, shape.getRight());
        shapes.put(n, shape);
      }

      // the cells from the root down
      final Map columns = new HashMap();
      int minColumn = 0;
      for (int i = 0; i < order.size(); i++) {
        final Node n = (Node) order.get(i);
        final Edge in = (Edge) treeEdges.get(n);
        int column = 0;
        int row = 0;
        if (in != null) {
          final Node parent = in.tail();
          final int[] offset = ((EdgeRoute) shapes.get(parent)).getChildOffset(n);
          if (offset == null) {
            throw new IllegalStateException("The placer of node " + parent.index()
                + " did not place its child " + n.index());
          }
          column = ((Integer) columns.get(parent)).intValue() + offset[0];
          row = data.getRank(parent) + offset[1];
          data.setDepth(n, data.getDepth(parent) + 1);
        }
        columns.put(n, Integer.valueOf(column));
        data.setRank(n, row);
        minColumn = Math.min(minColumn, column);
      }

      // the nodes in their cells
      final Size cell = data.scaleDown(new Size(1, 1));
      final Map realizers = new HashMap();
      for (int i = 0; i < order.size(); i++) {
        final Node n = (Node) order.get(i);
        final Size units = data.getBounds(n);
        final Size box = graph.getNodeSize(n);
        final int column = ((Integer) columns.get(n)).intValue() - minColumn;
        final NodeRealizer realizer = new NodeRealizer(
            column * (cell.width + options.getNodeSpacing()),
            data.getRank(n) * (cell.height + options.getLevelSpacing()),
            data.scaleDown(units).width + (units.width - 1) * options.getNodeSpacing(),
            data.scaleDown(units).height + (units.height - 1) * options.getLevelSpacing(),
            box.width, box.height);
        ((NodePlacer) placers.get(n)).placeNode(n, realizer);
        graph.setLocation(n, realizer.getX(), realizer.getY());
        realizers.put(n, realizer);
      }

      // the edges from each node to its children
      final ValueReader router = data.getDefaultRouter();
      for (int i = 1; i < order.size(); i++) {
        final Node n = (Node) order.get(i);
        final Edge in = (Edge) treeEdges.get(n);
        final Node parent = in.tail();
        graph.setPath(in, route(graph, parent, n,
            ((PlacementRecord) records.get(parent)).getConnector(),
            router != null && router.getBool(parent),
            (NodeRealizer) realizers.get(parent), (NodeRealizer) realizers.get(n)));
      }
    } finally {
      data.commitPending();
      data = null;
      graph.disposeNodeMap(inTree);
    }
  }

  /**
   * Marks the nodes that the root reaches along out edges, keeps for each of them but the root
   * the edge that reaches it first, and returns them in the order in which they are reached.
   */
  private static List collectTree(final DvsContext graph, final Node root,
      final NodeDoubleMap inTree, final Map treeEdges) {
    final List order = new ArrayList();
    inTree.setBool(root, true);
    order.add(root);
    for (int i = 0; i < order.size(); i++) {
      final Node n = (Node) order.get(i);
      for (Edge e = n.firstOut(); e != null; e = e.nextOut()) {
        final Node child = e.head();
        if (!inTree.getBool(child)) {
          inTree.setBool(child, true);
          treeEdges.put(child, e);
          order.add(child);
        }
      }
    }
    return order;
  }

  /**
   * Registers the reader under the key for the time of the layout.
   */
  private void publish(final DvsContext graph, final Object key, final ValueReader reader) {
    graph.addDataProvider(key, reader);
    data.pendingNodes.add(key);
  }

  /**
   * The placer of the node: its own from the graph's PLACER_KEY data provider, else one of the
   * default kind.
   */
  private NodePlacer createPlacer(final DvsContext graph, final Node n) {
    final ValueReader reader = graph.getReader(LayoutOptions.PLACER_KEY);
    final Object placer = reader == null ? null : reader.get(n);
    if (placer == null) {
      return PlacerFactory.createPlacer(options.getDefaultKind());
    } else if (placer instanceof WrappedPlacer) {
      return new WrappedNodePlacer(this, (WrappedPlacer) placer,
          new PlacerConfig(PlacerFactory.KIND_CUSTOM));
    } else if (placer instanceof Number) {
      return PlacerFactory.createPlacer(((Number) placer).intValue());
    } else {
      throw new IllegalArgumentException("No placer for node " + n.index() + ": " + placer);
    }
  }

  /**
   * The path of the edge from the parent to the child: down from the middle of the parent's
   * bottom, and into the middle of the child's top (CONNECTOR_BELOW) or of its left side
   * (CONNECTOR_SIDE), bent at right angles halfway between the rows, or straight.
   */
  private static PointPath route(final DvsContext graph, final Node parent, final Node child,
      final byte connector, final boolean straight, final NodeRealizer from,
      final NodeRealizer to) {
    final Location p = graph.getCenter(parent);
    final Location c = graph.getCenter(child);
    final Location start = new Location(p.x, from.getY() + from.getHeight());
    final List points = new ArrayList();
    points.add(start);
    final Location end;
    if (connector == AbstractNodePlacer.CONNECTOR_SIDE) {
      end = new Location(to.getX(), c.y);
      if (!straight && start.x != end.x) {
        points.add(new Location(start.x, end.y));
      }
    } else {
      end = new Location(c.x, to.getY());
      if (!straight && start.x != end.x) {
        final double middle = (from.getCellY() + from.getCellHeight() + to.getCellY()) / 2;
        points.add(new Location(start.x, middle));
        points.add(new Location(end.x, middle));
      }
    }
    points.add(end);
    return new PointPath((Location[]) points.toArray(new Location[points.size()]));
  }
}
