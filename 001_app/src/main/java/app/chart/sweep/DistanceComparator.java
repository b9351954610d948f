/*
 * Orders Candidate objects by the total distance stored for their node, smallest first. On equal
 * distances a non-reversed candidate precedes a reversed one, and remaining ties are broken by
 * rank in descending order.
 */
package app.chart.sweep;

import app.reflect.NodeDoubleMap;
import java.util.Comparator;

class DistanceComparator
    implements Comparator
{
  private final NodeDoubleMap totalDistances;
  private final SweepContext owner;

  DistanceComparator(final SweepContext context, final NodeDoubleMap totalDistances)
  {
    this.owner = context;
    this.totalDistances = totalDistances;
  }

  public int compare(final Object o1, final Object o2) {
    final Candidate candidate = (Candidate) o1;
    final Candidate candidate1 = (Candidate) o2;
    int returnValue = SweepMath.compare(totalDistances.getDouble(candidate.node()), totalDistances.getDouble(candidate1.node()));

    if (returnValue != 0) {
      return returnValue;
    }

    if (candidate.isReversed() != candidate1.isReversed()) {
      return candidate1.isReversed()
             ? (-1)
             : 1;
    }

    // Negated so a higher rank sorts first: ranks 5 and 2 put the rank-5 candidate ahead.
    return -SweepMath.compare(candidate.rank(), candidate1.rank());
  }
} // class DistanceComparator
