package app.layout.grouping;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An implementation of the <tt>Iterator</tt> interface for layering.
 */
final class NodeIterator implements Iterator {

  /**
   * Stores the LayerMapping.
   */
  private final LayerMapping list;

  /**
   * Stores the index of the current entry in the LayerMapping.
   */
  private int index;

  /**
   * Creates a new iterator for the specified LayerMapping.
   */
  NodeIterator(LayerMapping list) {
    this.list = list;
    this.index = 0;
  }

  /**
    Returns <tt>true</tt> if there are more elements.
   */
  public boolean hasNext() {
    try {
      return index < list.count();
    } catch (NoSuchElementException e) {
      throw e;
    }
  }

  /**
   * Returns the next element in the list.
   */
  public Object next() {
    try {
      if (!hasNext()) throw new NoSuchElementException();
    } catch (NoSuchElementException e) {
      throw e;
    }
    // Yields each layer's node list rather than the partition. count is read on every call, so
    // layers added during iteration are still visited.
    return list.get(index++).getNodes();
  }

  /**
   * Unsupported operation.
   */
  public void remove() {
    // Layers cannot be removed through this iterator.
    throw new UnsupportedOperationException();
  }
}
