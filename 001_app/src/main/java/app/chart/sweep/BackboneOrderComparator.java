/*
 * Orders nodes for sorting. A node with no set stored under it in backboneBestNode sorts before a
 * node that has one. Two nodes that both have sets are ordered by set size, smaller first. Any
 * tie, including two nodes without sets, falls back to the integer each node has in backboneRank.
 * For example, sets of sizes 2 and 3 put the first node ahead whatever the ranks.
 */
package app.chart.sweep;

import app.reflect.NodeDoubleMap;
import app.util.NumericComparator;
import java.util.Comparator;
import java.util.Set;

class BackboneOrderComparator
    implements Comparator
{
  private final NodeDoubleMap backboneBestNode;
  private final NodeDoubleMap backboneRank;
  private final ColorDialogs owner;

  BackboneOrderComparator(final ColorDialogs dialogs, final NodeDoubleMap backboneBestNode,
                          final NodeDoubleMap backboneRank)
  {
    this.owner = dialogs;
    this.backboneBestNode = backboneBestNode;
    this.backboneRank = backboneRank;
  }

  public int compare(final Object o1, final Object o2) {
    int result;
    Set s1 = (Set) backboneBestNode.get(o1);
    Set s2 = (Set) backboneBestNode.get(o2);

    if ((s1 == null) && (s2 == null)) {
      result = 0;
    } else {
      if ((s1 == null) || (s2 == null)) {
        // nodes without a best-node set come first
        return s1 == null
               ? (-1)
               : 1;
      }

      result = NumericComparator.compare(s1.size(), s2.size());
    }

    if (result != 0) {
      return result;
    }

    return NumericComparator.compare(backboneRank.getInt(o1), backboneRank.getInt(o2));
  }
} // class BackboneOrderComparator
