package app.layout.hierarchy;

import app.reflect.ValueReader;
import graph.base.Node;

/**
 * Gives the space to keep free on one side of each node: the larger of the space that the previous
 * provider gives and the space that the node's labels take beyond that side.
 */
final class LabelExtentProvider implements ValueReader {

  private final MinDistanceLayout owner;

  private final ValueReader previous;

  private final boolean leading;

  LabelExtentProvider(MinDistanceLayout owner, ValueReader previous, boolean leading) {
    this.owner = owner;
    this.previous = previous;
    this.leading = leading;
  }

  public double getDouble(Object o) {
    double extent = owner.computeSpacing((Node) o, leading);
    if (previous != null) {
      extent = Math.max(extent, previous.getDouble(o));
    }
    return extent;
  }

  public Object get(Object o) {
    return Double.valueOf(getDouble(o));
  }

  public int getInt(Object o) {
    return (int) Math.ceil(getDouble(o));
  }

  public boolean getBool(Object o) {
    return getDouble(o) > 0;
  }
}
