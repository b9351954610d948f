/*
 * Wraps a delegate layouter so that it lays nodes out as if each were larger. Before the delegate
 * runs, every node becomes a square around its old center, with a side equal to its diagonal plus
 * 2.5 times the host's spacing. After the delegate runs, each node gets back its own width and
 * height, centered where the delegate left the square. Without a delegate, doLayout changes
 * nothing.
 */
package app.chart.sweep;

import app.chart.ConditionalLayouter;
import app.chart.DvsContext;
import app.chart.Layouter;
import app.chart.NodeBox;
import app.reflect.ListCursor;

final class SpacedLayouter
    implements ConditionalLayouter
{
  private Layouter delegate;
  private final SpacingHost owner;

  private SpacedLayouter(final SpacingHost host)
  {
    this.owner = host;
  }

  /**
   * Without a delegate this still reports true, while doLayout then returns without change.
   */
  public boolean canLayout(final DvsContext dvsContext) {
    return delegate == null
           || delegate.canLayout(dvsContext);
  }

  public void doLayout(final DvsContext graph) {
    final Layouter l = getDelegate();

    if (l == null) {
      return;
    }

    // remembers the original width and height of every node
    double[] dimensions = new double[graph.nodeCount() * 2];

    final ListCursor nodes = graph.nodes();

    while (nodes.hasMore()) {
      // Slots are indexed by node index times two, so indices must lie below nodeCount; a node
      // with index 3 uses slots 6 and 7.
      int n3 = nodes.currentRecord().getIndex() << 1;
      NodeBox nodeBox = graph.boxOf(nodes.currentRecord());
      dimensions[n3++] = nodeBox.width();
      dimensions[n3] = nodeBox.height();

      // enlarge the node to a square covering its diagonal plus spacing
      double sqrt = Math.sqrt(nodeBox.width() * nodeBox.width() + nodeBox.height() * nodeBox.height())
                    + SpacingHost.spacingOf(owner) * 2.5;
      // The center is computed before resizing so the square stays centered; a 30 by 40 node with
      // spacing 4 becomes a 60 by 60 square (diagonal 50 plus 10).
      double width55 = nodeBox.x() + nodeBox.width() * 0.5;
      double height55 = nodeBox.y() + nodeBox.height() * 0.5;

      nodeBox.setSize(sqrt, sqrt);
      nodeBox.setPosition(width55 - sqrt * 0.5, height55 - sqrt * 0.5);

      nodes.moveNext();
    }

    l.doLayout(graph);

    final ListCursor nodes2 = graph.nodes();

    while (nodes2.hasMore()) {
      int n3 = nodes2.currentRecord().getIndex() << 1;
      NodeBox nodeBox = graph.boxOf(nodes2.currentRecord());

      // The center is read after layout, since the delegate may have moved the square, and the
      // original size is restored around that new center.
      double height55 = nodeBox.x() + nodeBox.width() * 0.5;
      double height56 = nodeBox.y() + nodeBox.height() * 0.5;

      nodeBox.setSize(dimensions[n3], dimensions[n3 + 1]);
      nodeBox.setPosition(height55 - dimensions[n3] * 0.5, height56 - dimensions[n3 + 1] * 0.5);

      nodes2.moveNext();
    }
  }

  public Layouter getDelegate()
  {
    return this.delegate;
  }

  public void setDelegate(final Layouter delegate)
  {
    this.delegate = delegate;
  }

  SpacedLayouter(final SpacingHost host, final LayouterToken layouterToken)
  {
    this(host);
  }
} // class SpacedLayouter
