package app.layout.hierarchy;

import app.layout.DvsContext;
import graph.base.Node;
import app.util.EdgeFilter;

/**
 * Returns half of a node's height, read from the DvsContext that the node belongs to.
 */
public final class HalfHeightProvider extends EdgeFilter {
  public double getDouble(Object object) {
    Node node = (Node) object;
    DvsContext dvs = (DvsContext) node.graph();
    return 0.5d * dvs.heightOf(node);
  }
}
