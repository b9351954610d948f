package app.chart.sweep;

/**
 * The point that the vertical and horizontal grid lines run through.
 */
final class GridOrigin
{
  private final double x;
  private final double y;

  GridOrigin(final double x, final double y)
  {
    this.x = x;
    this.y = y;
  }

  /**
   * The x of the origin, where the ticks along x are counted from.
   */
  double x()
  {
    return x;
  }

  /**
   * The y of the origin, where the ticks along y are counted from.
   */
  double y()
  {
    return y;
  }
} // class GridOrigin
