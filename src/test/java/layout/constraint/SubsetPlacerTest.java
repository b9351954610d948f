/*
 * Checks how a subset placer sets an offset and a scale for each node through a placement item
 * that records them. Nodes in the subset get their values from their depths, or from the lower and
 * upper maps registered on the graph. Nodes outside the subset get offset 1 and scale 0. With
 * depths alone the placer reports the subset size through setCount; with lower values it commits
 * the placement instead.
 */
package layout.constraint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.reflect.NodeDoubleMap;
import graph.base.Node;
import graph.layout.DvsContext;
import graph.layout.constraint.placement.PlacementData;
import graph.layout.constraint.placement.PlacementItem;
import graph.util.DoubleMapFactory;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

class SubsetPlacerTest {
  private final DvsContext graph = new DvsContext();
  private final Node a = graph.createNode();
  private final Node b = graph.createNode();
  private final Node c = graph.createNode();
  private final Placement placement = new Placement();

  /** The placement being made: offset and scale per node, starting at 0 and 1. */
  private class Placement implements PlacementItem {
    /**
     * Each node's pair is created as {0, 1} on first access, and the returned PlacementData
     * changes it in place.
     */
    final Map<Node, double[]> data = new HashMap<>();
    /**
     * -1 shows that setCount was never called.
     */
    int count = -1;
    boolean committed;

    public DvsContext getContext() {
      return graph;
    }

    public PlacementData placementOf(Node n) {
      double[] d = data.computeIfAbsent(n, k -> new double[] {0, 1});
      return new PlacementData() {
        public void setOffset(double offset) {
          d[0] = offset;
        }

        public void setScale(double scale) {
          d[1] = scale;
        }

        public double getScale() {
          return d[1];
        }
      };
    }

    public void commit() {
      committed = true;
    }

    public void setCount(int count) {
      this.count = count;
    }
  }

  private SubsetHelper subsetOfAAndBWithBAtDepth2() {
    Map<Node, Integer> depths = new HashMap<>();
    depths.put(b, 2);
    return new SubsetHelper(Arrays.asList(a, b), depths);
  }

  @Test
  void nodesOutsideTheSubsetStayAndDeeperSubsetNodesMoveLess() {
    new SubsetPlacer(subsetOfAAndBWithBAtDepth2()).applyPlacement(null, placement);
    // a has no depth entry and gets the values of depth 0: offset 0 and scale 1.
    assertEquals(0, placement.data.get(a)[0]);
    assertEquals(1, placement.data.get(a)[1]);
    // depth 2 divides the scale by 4 and sets the offset to 1 - 1/4
    assertEquals(0.75, placement.data.get(b)[0]);
    assertEquals(0.25, placement.data.get(b)[1]);
    // c lies outside the subset and gets offset 1 and scale 0.
    assertEquals(1, placement.data.get(c)[0]);
    assertEquals(0, placement.data.get(c)[1]);
    // The count is the subset size, 2.
    assertEquals(2, placement.count);
    assertFalse(placement.committed);
  }

  @Test
  void lowerAndUpperValuesReplaceTheDepthsClampedAndCommitThePlacement() {
    NodeDoubleMap lower = DoubleMapFactory.createNodeMap();
    lower.setDouble(a, -3);
    lower.setDouble(b, 0.5);
    graph.addDataProvider(LayoutContext.LOWER_KEY, lower);
    new SubsetPlacer(subsetOfAAndBWithBAtDepth2()).applyPlacement(null, placement);
    // a's lower value of -3 is clamped to 0, and b's 0.5 becomes its offset.
    assertEquals(0, placement.data.get(a)[0]);
    assertEquals(0.5, placement.data.get(b)[0]);
    // without upper values every subset node gets scale 1
    assertEquals(1, placement.data.get(b)[1]);
    assertEquals(0, placement.data.get(c)[1]);
    assertTrue(placement.committed);
    // With lower values, the placement is committed and setCount is not called.
    assertEquals(-1, placement.count);

    NodeDoubleMap upper = DoubleMapFactory.createNodeMap();
    upper.setDouble(a, 7);
    upper.setDouble(b, 0.3);
    graph.addDataProvider(LayoutContext.UPPER_KEY, upper);
    // The same placement is reused, and this run overwrites the pairs left by the previous one.
    new SubsetPlacer(subsetOfAAndBWithBAtDepth2()).applyPlacement(null, placement);
    // Upper values are clamped the same way: a's 7 becomes 1, and b's 0.3 is kept.
    assertEquals(1, placement.data.get(a)[1]);
    assertEquals(0.3, placement.data.get(b)[1]);

    // without a subset nothing is placed
    Placement untouched = new Placement();
    new SubsetPlacer(null).applyPlacement(null, untouched);
    // With a null subset, placementOf is never called and no count is set.
    assertTrue(untouched.data.isEmpty());
    assertEquals(-1, untouched.count);
  }
}
