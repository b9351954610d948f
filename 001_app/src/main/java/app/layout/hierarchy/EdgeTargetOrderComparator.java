package app.layout.hierarchy;

import app.reflect.Edge;

import java.util.Comparator;

/**
 * Orders edges by the position of their targets within the targets' layer.
 */
final class EdgeTargetOrderComparator implements Comparator {

  private final DelegatingDrawer drawer;

  // position of each node within its layer, by node index
  private final int[] positions;

  EdgeTargetOrderComparator(DelegatingDrawer drawer, int[] positions) {
    this.drawer = drawer;
    this.positions = positions;
  }

  public int compare(Object o1, Object o2) {
    return Integer.compare(positions[((Edge) o1).getTarget().getIndex()],
        positions[((Edge) o2).getTarget().getIndex()]);
  }
}
