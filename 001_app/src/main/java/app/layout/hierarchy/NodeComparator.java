/*
 * Orders edges through EditAction arrays, indexed by edge index except for the source node order.
 * The criteria are keys, then sequence, then source node order, then port offset, then edge order.
 * It returns 0 only when all five tie.
 */
package app.layout.hierarchy;

import app.reflect.Edge;
import app.util.NumericComparator;

import java.util.Comparator;

class NodeComparator implements Comparator {
  private final EditAction editAction;

  NodeComparator(EditAction editAction) {
    this.editAction = editAction;
  }

  public int compare(Object o1, Object o2) {
    Edge srcA = (Edge) o1;
    Edge srcB = (Edge) o2;

    int failFast = NumericComparator.compare(editAction.keys[srcA.index()],
        editAction.keys[srcB.index()]);
    if (failFast != 0) {
      return failFast;
    }

    int seqA = editAction.sequences[srcA.index()];
    int seqB = editAction.sequences[srcB.index()];
    // A positive value counts as an explicit sequence. For example, seqA 2 and seqB 0 gives -1, so
    // A sorts first. Two non-positive values fall through to the next criterion, and edge orders
    // follow the same rule.
    if (seqA > 0) {
      return seqB > 0 ? NumericComparator.compare(seqA, seqB) : -1;
    } else if (seqB > 0) {
      return 1;
    }

    int srcPos = editAction.nodeOrders[srcA.source().index()];
    int tgtPos = editAction.nodeOrders[srcB.source().index()];
    failFast = NumericComparator.compare(srcPos, tgtPos);
    if (failFast != 0) {
      return failFast;
    }

    failFast = NumericComparator.compare(editAction.portOffsets[srcA.index()],
        editAction.portOffsets[srcB.index()]);
    if (failFast != 0) {
      return failFast;
    }

    seqA = editAction.edgeOrders[srcA.index()];
    seqB = editAction.edgeOrders[srcB.index()];

    if (seqA > 0) {
      return seqB > 0 ? NumericComparator.compare(seqA, seqB) : -1;
    } else if (seqB > 0) {
      return 1;
    }

    return 0;
  }
}
