/*
 * Checks that HalfHeightProvider halves the height of a node's box in its layout graph, so 30
 * gives 15. A node of a plain Graph has no box and fails with a ClassCastException, and the int
 * accessor is not supported.
 */
package app.layout.hierarchy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import app.layout.DvsContext;
import app.reflect.Record;
import graph.base.Graph;
import org.junit.jupiter.api.Test;

class HalfHeightProviderTest {
  @Test
  void givesHalfTheHeightOfTheNodesBoxInItsLayoutGraph() {
    DvsContext graph = new DvsContext();
    Record n = graph.createNode();
    graph.setSize(n, 40, 30);
    HalfHeightProvider provider = new HalfHeightProvider();
    assertEquals(15, provider.getDouble(n));

    // A node of a graph without boxes has no height.
    Record plain = new Graph().createNode();
    assertThrows(ClassCastException.class, () -> provider.getDouble(plain));
    // Only getDouble is answered; getInt throws even for a node that has a box.
    assertThrows(UnsupportedOperationException.class, () -> provider.getInt(n));
  }
}
