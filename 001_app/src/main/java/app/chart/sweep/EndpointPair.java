/*
 * Mutable record of two locations and the edge they belong to; EventComparator sorts these by the
 * y of the first location.
 */
package app.chart.sweep;

import app.geom.Location;
import app.reflect.Edge;

class EndpointPair
{
  Location first;
  Location second;
  Edge node;

  EndpointPair(final Location first, final Location second, final Edge node)
  {
    this.first = first;
    this.second = second;
    this.node = node;
  }
} // class EndpointPair
