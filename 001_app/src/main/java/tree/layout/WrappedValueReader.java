package tree.layout;

import app.reflect.ValueReader;
import graph.base.Node;

/**
 * The node sizes that a wrapped placer sees: those of the nodes that its layouter lays out, and
 * none for the other nodes of the graph.
 */
class WrappedValueReader implements ValueReader {
  private final WrappedNodePlacer placer;
  private final ValueReader delegate;

  WrappedValueReader(final WrappedNodePlacer placer, final ValueReader delegate) {
    this.placer = placer;
    this.delegate = delegate;
  }

  private boolean visible(final Object o) {
    return WrappedNodePlacer.getOwner(placer).isLaidOut((Node) o);
  }

  public Object get(final Object o) {
    return visible(o) ? delegate.get(o) : null;
  }

  public int getInt(final Object o) {
    return visible(o) ? delegate.getInt(o) : 0;
  }

  public double getDouble(final Object o) {
    return visible(o) ? delegate.getDouble(o) : 0;
  }

  public boolean getBool(final Object o) {
    return visible(o) && delegate.getBool(o);
  }
}
