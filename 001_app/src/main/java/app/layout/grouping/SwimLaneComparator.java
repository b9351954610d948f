/*
 * Orders nodes and group keys by swim lane: a node sits in the lane stored for its index, and a
 * key covers the lanes from its group's begin index to its end index. Two points compare by lane,
 * disjoint ranges compare by position, and ranges that overlap by more than a shared end lane
 * compare as equal.
 */
package app.layout.grouping;

import app.layout.hierarchy.SwimLaneOrdering;
import graph.base.Node;
import app.util.NumericComparator;

class SwimLaneComparator implements SequenceComparator {
  private final int[] swimLaneArray;
  private final int[] gEndSLIndex;
  private final int[] gBeginSLIndex;
  private final SwimLaneOrdering ordering;

  SwimLaneComparator(SwimLaneOrdering ordering, int[] swimLaneArray,
      int[] gBeginSLIndex, int[] gEndSLIndex) {
    this.ordering = ordering;
    this.swimLaneArray = swimLaneArray;
    this.gBeginSLIndex = gBeginSLIndex;
    this.gEndSLIndex = gEndSLIndex;
  }

  public int compare(Object u, Object v) {
    int u1, u2, v1, v2;
    boolean uNode, vNode;

    // uNode is set true only for a key that spans more than one lane; a node or a single-lane key
    // is treated as a point.
    if (u instanceof Node) {
      u1 = u2 = swimLaneArray[((Node) u).index()];
      uNode = false;
    } else {
      SwimLaneKey key = (SwimLaneKey) u;
      u1 = gBeginSLIndex[key.group];
      u2 = gEndSLIndex[key.group];
      uNode = u1 != u2;
    }

    if (v instanceof Node) {
      v1 = v2 = swimLaneArray[((Node) v).index()];
      vNode = false;
    } else {
      SwimLaneKey key = (SwimLaneKey) v;
      v1 = gBeginSLIndex[key.group];
      v2 = gEndSLIndex[key.group];
      vNode = v1 != v2;
    }

    // Example: a node in lane 3 against a key spanning lanes 1 to 3 passes neither disjoint test,
    // reaches the last branch, and returns 1 because 3 >= 3, placing the node after the key.
    if (!uNode && !vNode)
      return NumericComparator.compare(u2, v2);
    else if (u2 < v1)
      return -1;
    else if (v2 < u1)
      return 1;
    else if (uNode && vNode)
      return u2 <= v1 ? -1 : v2 <= u1 ? 1 : 0;
    else if (uNode)
      return v1 >= u2 ? -1 : v2 <= u1 ? 1 : 0;
    else
      return u1 >= v2 ? 1 : u2 <= v1 ? -1 : 0;
  }

}
