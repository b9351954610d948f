/*
 * Tests four hierarchy comparators through Arrays.sort: LayerComparator by descending layer value,
 * IndexComparator by the index KeyOrder keeps for each node's key, CornerComparator over the sides
 * an EdgeEndResolver gives each end, and SideComparator over port constraints.
 */
package app.layout.hierarchy;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import app.layout.EdgeEnd;
import app.layout.PortConstraint;
import app.layout.PortSpec;
import app.reflect.Edge;
import app.reflect.NodeDoubleMap;
import app.reflect.Record;
import graph.base.Graph;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

class ComparatorsTest {
  @Test
  void nodesAreSortedByDescendingLayerOrByTheIndexOfTheirKey() {
    Graph graph = new Graph();
    Record a = graph.createNode(), b = graph.createNode(), c = graph.createNode();
    NodeDoubleMap layers = graph.createNodeDoubleMap();
    layers.setInt(a, 1);
    layers.setInt(b, 3);
    layers.setInt(c, 2);
    Record[] nodes = {a, b, c};
    // Layers 3, 2 and 1 put b, c and a in that order.
    Arrays.sort(nodes, new LayerComparator(new LayerSorter(), layers));
    assertArrayEquals(new Record[] {b, c, a}, nodes);

    NodeDoubleMap keys = graph.createNodeDoubleMap();
    keys.set(a, "x");
    keys.set(b, "y");
    keys.set(c, "x");
    KeyOrder order = new KeyOrder(keys);
    order.state.indices.put("x", 5);
    order.state.indices.put("y", 1);
    // b's key y has index 1; a and c share x at 5 and, as Arrays.sort on objects is stable, keep
    // the order the first sort left them in.
    Arrays.sort(nodes, new IndexComparator(order));
    assertArrayEquals(new Record[] {b, c, a}, nodes);

    keys.set(a, "z");
    // A key with no entry in the indices makes the sort throw NullPointerException.
    assertThrows(NullPointerException.class, () -> Arrays.sort(nodes, new IndexComparator(order)));
  }

  @Test
  void uTurnsComeLastByDescendingLowerSideAndOtherEdgesBySourceSide() {
    Graph graph = new Graph();
    Record a = graph.createNode(), b = graph.createNode();
    Edge[] e = new Edge[4];
    for (int i = 0; i < e.length; i++) {
      e[i] = graph.createEdge(a, b);
    }
    // Source and target sides; a missing source side is the bottom, a missing target side the top.
    int[][] sides = {{-1, 0}, {1, 3}, {0, 1}, {3, -1}};
    Map<Edge, int[]> ends = new HashMap<>();
    for (int i = 0; i < e.length; i++) {
      ends.put(e[i], sides[i]);
    }
    EdgeEndResolver resolver = new EdgeEndResolver() {
      public EdgeEnd getSourceEnd(Edge edge) {
        return new EdgeEnd(ends.get(edge)[0]);
      }

      public EdgeEnd getTargetEnd(Edge edge) {
        return new EdgeEnd(ends.get(edge)[1]);
      }
    };
    Edge[] sorted = e.clone();
    // e2 and e3 lead, by source sides 0 then 3; e1 and e0 come after them, e1 first.
    Arrays.sort(sorted, new CornerComparator(resolver));
    assertArrayEquals(new Edge[] {e[2], e[3], e[1], e[0]}, sorted);
  }

  @Test
  void portsOfTheNorthKindComeFirstAndThoseOfTheSouthKindLast() {
    PortSpec plain = port(0, 0), north = port(1, 0), south = port(2, 64);
    PortSpec first = port(0, 64), second = port(0, -128);
    PortSpec[] ports = {plain, south, second, north, first};
    // Kind 1 comes first and kind 2 last; the kind 0 ports between go by flags 64, -128, 0; true
    // reverses the whole order.
    Arrays.sort(ports, new SideComparator(false));
    assertArrayEquals(new PortSpec[] {north, first, second, plain, south}, ports);
    Arrays.sort(ports, new SideComparator(true));
    assertArrayEquals(new PortSpec[] {south, plain, second, first, north}, ports);
  }

  private static PortSpec port(int kind, int flags) {
    return new PortSpec(new PortConstraint((byte) kind, (byte) flags));
  }
}
