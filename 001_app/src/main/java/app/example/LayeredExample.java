package app.example;

import app.geom.Location;
import app.graph.CommandHandler;
import app.graph.GraphContext;
import app.layout.DvsContext;
import app.layout.hierarchy.GivenLayersLayerer;
import app.layout.hierarchy.HierarchicLayouter;
import app.reflect.Edge;
import app.reflect.NodeDoubleMap;
import app.reflect.Record;
import graph.base.Node;
import java.awt.Dimension;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The library's short example: builds a small graph, lays it out in layers, prints where its nodes stand and shows it
 * in the diagram view.
 */
public class LayeredExample {
  private static final String[] NAMES = {"a", "b", "c", "d", "e"};
  private static final int[] LAYERS = {0, 1, 1, 2, 3};
  private static final int[][] EDGES = {{0, 1}, {0, 2}, {1, 3}, {2, 3}, {3, 4}, {0, 4}};

  public static void main(String[] args) {
    DvsContext graph = new DvsContext();
    NodeDoubleMap layerIds = graph.createNodeMap();
    Node[] nodes = new Node[NAMES.length];
    for (int i = 0; i < nodes.length; i++) {
      nodes[i] = graph.createNode();
      graph.setSize(nodes[i], 40, 30);
      layerIds.setInt(nodes[i], LAYERS[i]);
    }
    Edge[] edges = new Edge[EDGES.length];
    for (int i = 0; i < edges.length; i++) {
      edges[i] = graph.createEdge(nodes[EDGES[i][0]], nodes[EDGES[i][1]]);
    }
    graph.addDataProvider(GivenLayersLayerer.layerIdKey, layerIds);
    new HierarchicLayouter(new GivenLayersLayerer()).doLayout(graph);

    CommandHandler diagram = new CommandHandler();
    Record[] figures = new Record[nodes.length];
    for (int i = 0; i < nodes.length; i++) {
      Location at = graph.getLocation(nodes[i]);
      System.out.println(NAMES[i] + " at (" + at.x() + ", " + at.y() + ")");
      figures[i] = diagram.createNode();
      diagram.getNode(figures[i]).setLocation(at.x(), at.y());
      diagram.getNode(figures[i]).setSize(40, 30);
      diagram.getNode(figures[i]).setLabelText(NAMES[i]);
    }
    for (int i = 0; i < edges.length; i++) {
      Location[] path = graph.getPath(edges[i]).getPoints();
      Edge edge = diagram.createEdge(figures[EDGES[i][0]], figures[EDGES[i][1]]);
      for (int p = 1; p < path.length - 1; p++) {
        diagram.edgeTargetOf(edge).addPoint(path[p].x(), path[p].y());
      }
    }
    SwingUtilities.invokeLater(() -> show(diagram, graph));
  }

  private static void show(CommandHandler diagram, DvsContext graph) {
    GraphContext view = new GraphContext(diagram);
    view.setPreferredSize(new Dimension(400, 400));
    double left = Double.MAX_VALUE, top = Double.MAX_VALUE, right = -Double.MAX_VALUE, bottom = -Double.MAX_VALUE;
    for (Node n : graph.nodeArray()) {
      Location at = graph.getLocation(n);
      left = Math.min(left, at.x());
      top = Math.min(top, at.y());
      right = Math.max(right, at.x() + graph.getSize(n).width());
      bottom = Math.max(bottom, at.y() + graph.getSize(n).height());
    }
    view.setCenter((left + right) / 2, (top + bottom) / 2);
    JFrame frame = new JFrame("Layered layout");
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.add(view);
    frame.pack();
    frame.setVisible(true);
  }
}
