package app.chart.sweep;

/**
 * A point that {@link DistanceComparator2} orders by its distance to a target: along x for a
 * vertex anchor, along y otherwise.
 */
interface Anchor
{
  boolean isVertex();

  double getX();

  double getY();
} // interface Anchor
