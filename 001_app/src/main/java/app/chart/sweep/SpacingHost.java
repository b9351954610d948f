package app.chart.sweep;

/**
 * The owner of a {@link SpacedLayouter}: the spacing that the layouter keeps between nodes.
 */
class SpacingHost
{
  private final double spacing;

  SpacingHost(final double spacing)
  {
    this.spacing = spacing;
  }

  static double spacingOf(final SpacingHost host)
  {
    return host.spacing;
  }
} // class SpacingHost
