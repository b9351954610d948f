/*
 * Orders port specs by their constraints, first by kind and, when the kinds match, by flag byte.
 * With reversed set, the two constraints swap operand roles, which inverts the order.
 */
package app.layout.hierarchy;

import app.layout.PortConstraint;
import app.layout.PortSpec;

import java.util.Comparator;

class SideComparator implements Comparator {
  boolean reversed;

  SideComparator(boolean reversed) {
    this.reversed = reversed;
  }

  public int compare(Object first, Object second) {
    PortConstraint rhs;
    PortConstraint lhs;
    if (this.reversed) {
      rhs = ((PortSpec) first).getConstraint();
      lhs = ((PortSpec) second).getConstraint();
      if (LayoutState.flags != 0) {
        lhs = ((PortSpec) first).getConstraint();
        rhs = ((PortSpec) second).getConstraint();
      }
    } else {
      lhs = ((PortSpec) first).getConstraint();
      rhs = ((PortSpec) second).getConstraint();
    }

    byte lhsFlags = lhs.getFlags();
    byte rhsFlags = rhs.getFlags();
    byte lhsKind = lhs.getKind();
    byte rhsKind = rhs.getKind();
    if (lhsKind == rhsKind) {
      if (lhsFlags == rhsFlags) {
        return 0;
      } else if (lhsFlags == 64) {
        return -1;
      } else if (rhsFlags == 64) {
        return 1;
      } else if (lhsFlags == -128) {
        return -1;
      } else {
        return rhsFlags == -128 ? 1 : 0;
      }
    } else if (lhsKind == 1) {
      return -1;
    } else if (lhsKind == 2) {
      return 1;
    } else if (rhsKind == 1) {
      return 1;
    } else {
      return rhsKind == 2 ? -1 : 0;
    }
  }
}
