package app.chart.sweep;

/**
 * The grid options of {@link TickSettings}.
 */
final class TickOptions
{
  private final GridOrigin origin;

  TickOptions(final GridOrigin origin)
  {
    this.origin = origin;
  }

  /**
   * The point that the grid lines run through.
   */
  GridOrigin origin()
  {
    return origin;
  }
} // class TickOptions
