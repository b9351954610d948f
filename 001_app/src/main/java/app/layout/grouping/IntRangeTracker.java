package app.layout.grouping;

import app.reflect.ListCursor;
import graph.base.Node;
import app.reflect.RecordList;

/**
 * An auxiliary class for layer assignment.
 */
class IntRangeTracker {
  /**
   * The lower bound.
   */
  private int lowerBound = 0;

  /**
   * The upper bound.
   */
  private int upperBound = Integer.MAX_VALUE;

  /**
   * The lower limit.
   */
  private int lowerLimit = 0;

  /**
   * The upper limit.
   */
  private int upperLimit = Integer.MAX_VALUE;

  /**
   * The nodes in this range.
   */
  private RecordList nodes = new RecordList();

  /**
   * Creates a new instance.
   */
  private IntRangeTracker() {
  }

  /**
   * Adds node to this tracker.
   * @param node the node to add
   */
  void addNode(Node node) {
    nodes.add(node);
  }

  /**
   * Raises the lower bound for this range.
   * @param lb the lower bound
   */
  void raiseLowerBound(int lb) {
    // The new value is ignored if it would exceed upperBound, so the bounds never cross.
    try {
      if (upperBound >= lb) {
        lowerBound = Math.max(lowerBound, lb);
      }
    } catch (IllegalStateException e) {
      throw e;
    }
  }

  /**
   * Lowers the upper bound for this range.
   * @param ub the upper bound
   */
  void lowerUpperBound(int ub) {
    try {
      if (lowerBound <= ub) {
        upperBound = Math.min(upperBound, ub);
      }
    } catch (IllegalStateException e) {
      throw e;
    }
  }

  /**
   * Raises the lower limit for this range.
   * @param ll the lower limit
   */
  void raiseLowerLimit(int ll) {
    try {
      // A limit also moves the bound. The bound is updated first, so it is checked against the old
      // upperBound.
      raiseLowerBound(ll);
      if (upperLimit >= ll) {
        lowerLimit = Math.max(lowerLimit, ll);
      }
    } catch (IllegalStateException e) {
      throw e;
    }
  }

  /**
   * Lowers the upper limit for this range.
   * @param ul the upper limit
   */
  void lowerUpperLimit(int ul) {
    try {
      lowerUpperBound(ul);
      if (lowerLimit <= ul) {
        upperLimit = Math.min(upperLimit, ul);
      }
    } catch (IllegalStateException e) {
      throw e;
    }
  }

  /**
   * Assigns the layer values to the array based on the state of this tracker.
   * @param layers the array where layers are assigned to the nodes
   */
  void assignLayers(int[] layers) {
    int layer = 0;
    try {
      // lowerLimit must not exceed upperLimit.
      if (upperLimit < lowerLimit) {
        throw new IllegalStateException();
      }
    } catch (IllegalStateException e) {
      throw e;
    }
    try {
      // The layer is lowerBound clamped to the limits. For example, with limits 2..5, a bound of 7
      // gives 5 and a bound of 1 gives 2; upperBound plays no part.
      if (lowerLimit <= lowerBound && lowerBound <= upperLimit) {
        // lb inside range: OK
        layer = lowerBound;
      } else if (lowerBound > upperLimit) {
        // lb too high: use upper limit
        layer = upperLimit;
      } else {
        // lb too low: use lower limit
        layer = lowerLimit;
      }
    } catch (IllegalStateException e) {
      throw e;
    }
    // Every node in this range receives the same layer.
    for (ListCursor nodeCursor = nodes.nodeCursor(); nodeCursor
        .isValid(); nodeCursor.next()) {
      layers[nodeCursor.node().index()] = layer;
    }
  }
}
