package app.layout.hierarchy;

import app.reflect.Edge;

import java.util.Comparator;

/**
 * Orders edges by the position of their sources within the sources' layer.
 */
final class EdgeSourceOrderComparator implements Comparator {

  private final DelegatingDrawer drawer;

  // position of each node within its layer, by node index
  private final int[] positions;

  EdgeSourceOrderComparator(DelegatingDrawer drawer, int[] positions) {
    this.drawer = drawer;
    this.positions = positions;
  }

  public int compare(Object o1, Object o2) {
    return Integer.compare(positions[((Edge) o1).getSource().getIndex()],
        positions[((Edge) o2).getSource().getIndex()]);
  }
}
