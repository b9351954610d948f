/*
 * Layouter that accepts any context; when run, it sets the host's mode to 3 and then has the host
 * run its own layout on the same context, so that run already sees the new mode.
 */
package app.chart.sweep;

import app.chart.DvsContext;
import app.chart.Layouter;

class DelegatingLayouter
    implements Layouter
{
  private final LayoutHost owner;

  DelegatingLayouter(final LayoutHost host)
  {
    this.owner = host;
  }

  public boolean canLayout(final DvsContext dvsContext)
  {
    return true;
  }

  public void doLayout(final DvsContext dvsContext)
  {
    LayoutHost.setMode(this.owner, (byte) 3);

    LayoutHost.runLayout(this.owner, dvsContext);
  }
} // class DelegatingLayouter
