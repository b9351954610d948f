/*
 * Checks which lanes a node covers, as lowest and highest lane index, before and after a LaneTable
 * of five lanes is registered on the graph.
 */
package app.layout.grouping;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.layout.DvsContext;
import app.layout.lanes.Lane;
import app.layout.lanes.LaneSpan;
import app.layout.lanes.LaneTable;
import app.layout.lanes.NodeLanes;
import graph.base.Node;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * The range of swim lanes that a node covers.
 */
class LayerRangeTest {

  @Test
  void aNodeCoversTheLanesOfItsSpansOrEveryLane() {
    DvsContext graph = new DvsContext();
    Node spanning = graph.createNode(), free = graph.createNode(), empty = graph.createNode();
    // With no LaneTable registered the range is 0 to 0.
    assertRange(0, 0, LayerRange.layerRangeOf(spanning, graph));

    List lanes = new ArrayList();
    for (int i = 0; i < 5; i++) {
      lanes.add(new Lane(i));
    }
    app.reflect.NodeDoubleMap nodeLanes = graph.createNodeMap();
    nodeLanes.setValue(spanning, new NodeLanes(Arrays.asList(new LaneSpan((Lane) lanes.get(3)),
        new LaneSpan((Lane) lanes.get(1)), new LaneSpan((Lane) lanes.get(2)))));
    nodeLanes.setValue(empty, new NodeLanes(new ArrayList()));
    graph.addDataProvider(LaneTable.KEY, new LaneTable(lanes, nodeLanes));

    // The spans list lanes 3, 1 and 2 out of order, and the range still runs from the lowest, 1,
    // to the highest, 3.
    assertRange(1, 3, LayerRange.layerRangeOf(spanning, graph));
    // A node with no entry in the table and one whose list is empty both cover every lane, 0 to 4.
    assertRange(0, 4, LayerRange.layerRangeOf(free, graph));
    assertRange(0, 4, LayerRange.layerRangeOf(empty, graph));
  }

  private static void assertRange(int min, int max, LayerRange range) {
    assertEquals(min, range.min());
    assertEquals(max, range.max());
  }
}
