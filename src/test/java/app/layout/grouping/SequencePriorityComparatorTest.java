package app.layout.grouping;

import static app.layout.grouping.EdgeDataProvidersTest.edgeData;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Location;
import app.layout.DvsContext;
import app.layout.EdgeStatus;
import app.reflect.Edge;
import graph.base.Node;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

/**
 * The order of a node's out edges by the positions of their targets in their layer, shifted a
 * little by where each edge leaves its source: by the point's x, or, for an end only bound to the
 * east or west side, past the targets' neighbours on that side by the point's y.
 */
class SequencePriorityComparatorTest {
  private static final byte REAL = 0;

  private final DvsContext graph = new DvsContext();
  private final LayerGroup group = new LayerGroup() {};
  private final Map nodeData = new HashMap();
  private final Map edgeData = new HashMap();
  private final LayoutData data = new LayoutData() {
    public NodeData get(Node node) {
      return (NodeData) nodeData.get(node);
    }

    public NodeLayoutData getEdgeData(Edge edge) {
      return (NodeLayoutData) edgeData.get(edge);
    }
  };
  private final LayerList layers = new LayerList(data);

  /** A node of the given kind, put at the end of the layer, which is made when it is new. */
  private Node node(int layer, byte kind) {
    Node n = graph.createNode();
    nodeData.put(n, new AbstractVertex(kind, n, group, null));
    CostCalculatorTest.place(layers, layer, n);
    return n;
  }

  /** An edge that leaves its source at the point relative to the source's center, by the rule. */
  private Edge edge(Node source, Node target, double x, double y, EdgeStatus rule) {
    Edge e = graph.createEdge(source, target);
    graph.setSourceAnchor(e, new Location(x, y));
    edgeData.put(e, edgeData("getStatus", rule));
    return e;
  }

  private SequencePriorityComparator order() {
    return new SequencePriorityComparator(graph, layers, data);
  }

  @Test
  void edgesFollowTheirTargetsAndEastOrWestEndsGoPastThemOnTheirSide() {
    Node source = node(0, REAL);
    Node t0 = node(1, REAL), t1 = node(1, REAL), t2 = node(1, REAL);
    graph.setLocation(source, 100, 0);
    Edge toFirst = edge(source, t0, 0, 10, null);
    Edge toSecond = edge(source, t1, 0, 10, EdgeStatus.create((byte) 2));
    Edge east = edge(source, t0, 0, 5, EdgeStatus.create((byte) 4));
    Edge west = edge(source, t1, 0, 5, EdgeStatus.create((byte) 8));
    SequencePriorityComparator order = order();

    // the target's position, shifted by the absolute x of the point the edge leaves by
    double x = graph.getSourceLocation(toFirst).x;
    assertEquals((float) (x / 10000.0), order.computePriority(toFirst), 1e-6);
    assertEquals(1 + (float) (x / 10000.0), order.computePriority(toSecond), 1e-6);
    assertTrue(order.compare(toFirst, toSecond) < 0);
    // an east end sorts past its target's right, a west end before its target's left, by the y
    // of its point
    double y = graph.getSourceLocation(east).y;
    assertEquals(0.3F - (float) (y / 10000.0), order.computePriority(east), 1e-6);
    assertEquals(1 - 0.3F + (float) (y / 10000.0), order.computePriority(west), 1e-6);
    assertTrue(order.compare(toFirst, east) < 0);
    assertTrue(order.compare(east, west) < 0);
    assertTrue(order.compare(west, toSecond) < 0);
  }

  @Test
  void anEndThatKeepsItsPointGoesByItsXOnAnySide() {
    Node source = node(0, REAL);
    Node t0 = node(1, REAL);
    Edge strictEast = edge(source, t0, 30, 5, new EdgeStatus((byte) 4, true) {});
    Edge plain = edge(source, t0, 20, 5, null);

    assertEquals((float) (graph.getSourceLocation(strictEast).x / 10000.0),
        order().computePriority(strictEast), 1e-6);
    assertTrue(order().compare(plain, strictEast) < 0);
  }

  @Test
  void fromANodeOfKind12EdgesToNodesOfThatKindComeFirstAndFrom13Last() {
    Node first = node(0, (byte) 12), last = node(0, (byte) 13);
    Node same13 = node(1, (byte) 13), other = node(1, REAL), same12 = node(1, (byte) 12);
    Edge to12 = edge(first, same12, 0, 0, null);
    Edge toOther = edge(first, other, 0, 0, null);
    Edge to13 = edge(last, same13, 0, 0, null);
    Edge toOtherFromLast = edge(last, other, 0, 0, null);
    SequencePriorityComparator order = order();

    // same12 stands after other, yet its kind puts it first, whichever edge is asked first
    assertEquals(-1, order.compare(to12, toOther));
    assertEquals(1, order.compare(toOther, to12));
    // same13 stands before other, yet its kind puts it last
    assertEquals(1, order.compare(to13, toOtherFromLast));
    assertEquals(-1, order.compare(toOtherFromLast, to13));
    // between other kinds the positions decide
    assertTrue(order.compare(toOther, edge(first, same13, 0, 0, null)) > 0);
  }
}
