/*
 * Orders EndpointPair objects by the y coordinate of their first location, ascending; the second
 * location and the edge are not consulted, so pairs at equal height compare as equal.
 */
package app.chart.sweep;

import app.util.NumericComparator;
import java.util.Comparator;

class EventComparator
    implements Comparator
{
  private final ForkEdgeFilter owner;

  EventComparator(final ForkEdgeFilter filter)
  {
    this.owner = filter;
  }

  public int compare(final Object o1, final Object o2) {
    return NumericComparator.compare(((EndpointPair) o1).first.y, ((EndpointPair) o2).first.y);
  }
} // class EventComparator
