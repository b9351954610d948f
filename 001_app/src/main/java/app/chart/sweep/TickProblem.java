package app.chart.sweep;

import app.chart.ConstraintSet;
import app.chart.DvsContext;
import app.reflect.ListCursor;
import app.reflect.ValueAccessor;
import graph.base.Node;

/**
 * The graph whose nodes get ticks, and the map that takes the constraint set made for each node.
 */
class TickProblem
{
  private final DvsContext context;
  private final ValueAccessor result;

  TickProblem(final DvsContext context, final ValueAccessor result)
  {
    this.context = context;
    this.result = result;
  }

  DvsContext context()
  {
    return context;
  }

  ListCursor nodes()
  {
    return context.nodes();
  }

  /**
   * The edge ends at the node, one for each edge.
   */
  ListCursor pointsOf(final Node node)
  {
    return node.edges();
  }

  void put(final Node node, final ConstraintSet set)
  {
    result.setValue(node, set);
  }
} // class TickProblem
