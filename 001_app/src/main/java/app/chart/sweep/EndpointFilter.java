/*
 * Accepts an edge when the flag read for its source or for its target is true, so one flagged
 * endpoint is enough for the edge to pass.
 */
package app.chart.sweep;

import app.reflect.Edge;
import app.reflect.ValueReader;
import app.util.Filter;

class EndpointFilter
    implements Filter
{
  private final ValueReader flags;

  EndpointFilter(final ValueReader flags)
  {
    this.flags = flags;
  }

  public boolean test(final Object o) {
    Edge edge = (Edge) o;
    return flags.getBool(edge.getSource()) || flags.getBool(edge.getTarget());
  }
} // class EndpointFilter
