package app.chart.sweep;

/**
 * The settings of a search for free regions, whose results are collected and ordered.
 */
class SweepContext
    extends Plot
    implements RectangleSource, Scene
{
  SweepContext(final double width, final double height, final double step, final boolean snapping,
               final boolean paths, final boolean boxes)
  {
    super(width, height, step, snapping, paths, boxes);
  }
} // class SweepContext
