package app.layout.grouping;

import app.geom.Location;
import app.layout.DvsContext;
import app.layout.EdgeStatus;
import app.reflect.Edge;
import app.reflect.ListCell;
import graph.base.Node;
import app.util.NumericComparator;
import java.util.Comparator;

/**
 * A comparator that orders edges by precomputed weights.
 */
final class WeightedOrderComparator implements Comparator {

  /**
   * An array holding the weights.
   */
  private final float[] weights;

  /**
   * Creates a new weighted order comparator. This constructor uses the
   * position of the source node within its layer and the target anchor of
   * each edge in order to compute a final weight for ordering.
   * @param dvsContext the dvs context
   * @param layerMapping the layer mapping
   * @param nodeWrapper the node wrapper
   */
  public WeightedOrderComparator(
      DvsContext dvsContext,
      LayerMapping layerMapping,
      NodeWrapper nodeWrapper)
  {
    // Sized by the edge array size so every edge index fits; edges not reached below keep weight
    // 0.
    weights = new float[dvsContext.getEdgeArraySize()];
    float pos = 0;
    //compute weight of edges
    for (int i=0, isize=layerMapping.count(); i<isize; ++i) {
      LayerPartition layerPart = layerMapping.get(i);
      // Position of the source node within its layer, restarting at 0 for every layer.
      int layerDepth = 0;
      for (
          ListCell entry = layerPart.getNodes().firstCell();
          entry != null;
          entry = entry.next(), layerDepth++) {
        for (
            Edge edge = ((Node) entry.value()).firstOutEdge();
            edge != null;
            edge = edge.nextOutEdge()) {
          EdgeStatus pt = nodeWrapper.getEdgeData(edge).getTargetPort();
          Location sourceAnchor = dvsContext.getTargetAnchor(edge);
          // The weight is position plus an offset from the anchor. At position 2 with x or y =
          // 500: 2.05 for no or any side, 1.65 for side 8, 2.35 for side 4. Offsets stay within ±1
          // only while x < 10000 and y < 7000; beyond that, edges of neighbouring nodes
          // interleave.
          if (pt == null || pt.isAtAnySide()) {
            pos = (float) (sourceAnchor.x / 10000.0);
          } else if (pt.getSide() == 8) {
            pos = -0.3f - (float) (sourceAnchor.y / 10000.0);
          } else if (pt.getSide() == 4) {
            pos = 0.3f + (float) (sourceAnchor.y / 10000.0);
          } else {
            pos = (float) (sourceAnchor.x / 10000.0);
          }
          weights[edge.index()] = (layerDepth + pos);
        } 
      }
    }
  }

  /**
   * Compares two edges.
   */
  public int compare(Object e1, Object e2) {
    // Ascending by the precomputed weight.
    float w1 = weights[((Edge)e1).index()],
    w2 = weights[((Edge)e2).index()];
    return NumericComparator.compare(w1, w2);
  }

}
