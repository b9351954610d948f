package app.layout.hierarchy;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import app.reflect.Edge;
import app.util.NumericComparator;
import graph.base.Graph;
import graph.base.Node;
import org.junit.jupiter.api.Test;

class NodeComparatorTest {
  @Test
  void edgesAreOrderedByKeySequenceSourceOrderPortOffsetAndEdgeOrder() {
    Graph graph = new Graph();
    Node a = graph.createNode(), b = graph.createNode(), t = graph.createNode();
    Edge[] e = new Edge[7];
    for (int i = 0; i < e.length; i++) {
      e[i] = graph.createEdge(i < 4 ? b : a, t);
    }
    EditAction values = new EditAction();
    values.keys = new double[] {1, 0, 0, 0, 0, 0, 0};
    values.sequences = new int[] {0, 0, 2, 1, 0, 0, 0};
    values.nodeOrders = new int[] {0, 1, 2};
    values.portOffsets = new double[] {0, 0, 0, 0, 5, 0, 0};
    values.edgeOrders = new int[] {0, 0, 0, 0, 0, 0, 3};

    Edge[] sorted = e.clone();
    NumericComparator.sort(sorted, new NodeComparator(values));
    // e3 and e2 have sequences 1 and 2; among the unset ones a's edges come before b's, a port
    // offset of 5 after 0, an edge order of 3 before the unset one; e0's key puts it last.
    assertArrayEquals(new Edge[] {e[3], e[2], e[6], e[5], e[4], e[1], e[0]}, sorted);
  }
}
