package app.chart.sweep;

import graphlib.geom.RectBounds;
import graphlib.geom.RectHolder;

/**
 * The box around the two end points of an edge, and whether the end points are fixed.
 */
class Endpoints
    implements RectHolder
{
  private final RectBounds box;
  private boolean fixed;

  Endpoints(final RectBounds box, final boolean fixed)
  {
    this.box = box;
    this.fixed = fixed;
  }

  public RectBounds get()
  {
    return box;
  }

  boolean isFixed()
  {
    return fixed;
  }

  /**
   * Fixes the end points where they are.
   */
  static void commit(final Endpoints endpoints)
  {
    endpoints.fixed = true;
  }
} // class Endpoints
