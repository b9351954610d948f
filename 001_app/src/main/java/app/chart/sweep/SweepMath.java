package app.chart.sweep;

import app.util.NumericComparator;

/**
 * The arithmetic of the sweeps.
 */
final class SweepMath
{
  private SweepMath()
  {
  }

  /**
   * Negative, 0 or positive as a is less than, equal to or greater than b.
   */
  static int compare(final double a, final double b)
  {
    return NumericComparator.compare(a, b);
  }
} // class SweepMath
