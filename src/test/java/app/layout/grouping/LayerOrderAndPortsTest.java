package app.layout.grouping;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import app.geom.Location;
import app.geom.PointPath;
import app.layout.DvsContext;
import app.reflect.Cell;
import app.reflect.Edge;
import app.reflect.Point;
import app.util.EdgeFilter;
import graph.base.Node;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class LayerOrderAndPortsTest {
  private final DvsContext graph = new DvsContext();
  private final Node a = graph.createNode(), b = graph.createNode(), c = graph.createNode(), x = graph.createNode();
  // a is on the first layer, the others on the second; 0 would mean no layer
  private final int[] layerIndex = {1, 2, 2, 2};
  private final Cell[] cells = new Cell[4];

  LayerOrderAndPortsTest() {
    graph.createEdge(a, b);
    graph.createEdge(a, c);
    graph.createEdge(a, x);
  }

  // the layers [a] and [c, x, b], with each node's cell
  private Point[] layers() {
    Point[] layers = {new Point(), new Point()};
    cells[a.index()] = (Cell) layers[0].append(a);
    for (Node n : new Node[] {c, x, b}) {
      cells[n.index()] = (Cell) layers[1].append(n);
    }
    return layers;
  }

  @Test
  void aDepthFirstWalkOrdersEachLayerAsItReachesTheNodesAndTheFilterKeepsTheOthersInPlace() {
    Point[] layers = layers();
    new LayerCellVisitor(new LayerCellSource(layers), cells, layerIndex).walk(graph);
    assertEquals(Arrays.asList(a), new ArrayList(layers[0]));
    assertEquals(Arrays.asList(b, c, x), new ArrayList(layers[1]));

    layers = layers();
    EdgeFilter onlyBAndC = new EdgeFilter() {
      public boolean getBool(Object o) {
        return o == b || o == c;
      }
    };
    new FilteredLayerCellVisitor(new FilteredLayerSource(layers, onlyBAndC), cells, layerIndex).walk(graph);
    assertEquals(Arrays.asList(x, b, c), new ArrayList(layers[1]));
  }

  @Test
  void portsMoveAlongTheirSideToTheSpacingsGrid() {
    Edge ab = a.firstOut();
    PointPath path = new PointPath(new Location[] {new Location(13, -6), new Location(-7, 16)});
    EdgeFilter paths = new EdgeFilter() {
      public Object get(Object o) {
        return o == ab ? path : "no path";
      }
    };
    PointPath north = (PointPath) new PortPositionMapper(paths, (byte) 1, 10).get(ab);
    assertArrayEquals(new double[] {10, -6, -10, 16}, coordinates(north));
    PointPath west = (PointPath) new PortPositionMapper(paths, (byte) 8, 10).get(ab);
    assertArrayEquals(new double[] {13, -10, -7, 20}, coordinates(west));
    assertNull(new PortPositionMapper(paths, (byte) 1, 10).get(c));
  }

  private static double[] coordinates(PointPath path) {
    Location[] points = path.getPoints();
    double[] xy = new double[points.length * 2];
    for (int i = 0; i < points.length; i++) {
      xy[2 * i] = points[i].x();
      xy[2 * i + 1] = points[i].y();
    }
    return xy;
  }
}
