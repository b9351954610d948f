package app.layout.grouping;

import app.layout.EdgeStatus;
import app.reflect.ValueReader;
import java.util.Comparator;

/**
 * The last tie-break of an edge order, with the edges' port constraints: where the delegate finds
 * two edges equal, an edge that has a constraint comes before one that has none. The ordering's
 * mode and spacing don't bear on the order of two edges.
 */
final class ComparatorContext implements Comparator {
  private final ValueReader constraints;
  private final Comparator delegate;

  ComparatorContext(ValueReader constraints, Comparator delegate, byte mode, int spacing) {
    this.constraints = constraints;
    this.delegate = delegate;
  }

  public int compare(Object a, Object b) {
    int result = delegate == null ? 0 : delegate.compare(a, b);
    if (result != 0 || constraints == null) {
      return result;
    }
    boolean constrained1 = constraints.get(a) instanceof EdgeStatus;
    boolean constrained2 = constraints.get(b) instanceof EdgeStatus;
    return constrained1 == constrained2 ? 0 : constrained1 ? -1 : 1;
  }
}
