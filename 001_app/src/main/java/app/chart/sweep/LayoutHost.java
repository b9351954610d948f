package app.chart.sweep;

import app.chart.DvsContext;

/**
 * The owner of a {@link DelegatingLayouter}: lays out a graph in the mode it is set to.
 */
abstract class LayoutHost
{
  private byte mode;

  static void setMode(final LayoutHost host, final byte mode)
  {
    host.mode = mode;
  }

  static void runLayout(final LayoutHost host, final DvsContext graph)
  {
    host.layout(graph, host.mode);
  }

  /**
   * Lays out the graph in the given mode.
   */
  abstract void layout(DvsContext graph, byte mode);
} // class LayoutHost
