package app.chart.sweep;

/**
 * The settings of a {@link TickPlacer}: the least spacing of ticks and, with a grid, the grid that
 * the ticks lie on.
 */
class TickSettings
{
  // the bits of the box sides top, bottom, right and left, in the order of SweepMath.segmentsOf
  private static final int[] SIDE_FLAGS = {1, 2, 4, 8};

  private final double minSpacing;
  private final double gridSpacing;
  private final TickOptions options;

  /**
   * @param gridSpacing the distance of the grid lines; 0 for no grid
   */
  TickSettings(final double minSpacing, final double gridSpacing, final double originX, final double originY)
  {
    this.minSpacing = minSpacing;
    this.gridSpacing = gridSpacing;
    this.options = new TickOptions(new GridOrigin(originX, originY));
  }

  double minSpacing()
  {
    return minSpacing;
  }

  boolean hasGrid()
  {
    return gridSpacing > 0;
  }

  /**
   * The distance of the grid lines.
   */
  double unitStep()
  {
    return gridSpacing;
  }

  static TickOptions options(final TickSettings settings)
  {
    return settings.options;
  }

  /**
   * The bits of the four box sides, in the order of {@link SweepMath#segmentsOf}.
   */
  static int[] sideFlags()
  {
    return SIDE_FLAGS.clone();
  }
} // class TickSettings
