/*
 * Orders edges for sorting using the rank and group arrays held by an EdgeSorter. Source-side keys
 * are compared before target-side keys, and the first key that differs decides.
 */
package app.layout.hierarchy;

import app.reflect.Edge;
import app.util.Comparisons;

import java.util.Comparator;

class EdgeOrderComparator implements Comparator {
    private final EdgeSorter sorter;

    EdgeOrderComparator(EdgeSorter sorter) {
        this.sorter = sorter;
    }

    // Orders by source node, source port, source group, then target node, target port, target group.
    public int compare(Object first, Object second) {
        Edge edge = (Edge) first;
        Edge otherEdge = (Edge) second;
        // nodeRank is indexed by node index, while sourceRank, sourceGroup, targetRank and
        // targetGroup are indexed by edge index.
        int sourceOrder = Comparisons.compare(this.sorter.nodeRank[edge.source().index()],
                this.sorter.nodeRank[otherEdge.source().index()]);
        if (sourceOrder != 0) {
            return sourceOrder;
        }
        int index;
        int otherIndex;
        // index and otherIndex are assigned inside this call and reused by every later lookup that
        // is indexed by edge.
        int sourcePortOrder = Comparisons.compare(this.sorter.sourceRank[index = edge.index()],
                this.sorter.sourceRank[otherIndex = otherEdge.index()]);
        if (sourcePortOrder != 0) {
            return sourcePortOrder;
        }
        int group = this.sorter.sourceGroup[index];
        int otherGroup = this.sorter.sourceGroup[otherIndex];
        // A positive group counts as grouped. A grouped edge precedes an ungrouped one, two
        // grouped edges order by group number, and two ungrouped edges move on to the target keys;
        // groups 4 and 0 give -1.
        if (group > 0) {
            if (otherGroup > 0) {
                return Comparisons.compare(group, otherGroup);
            }
            return -1;
        }
        if (otherGroup > 0) {
            return 1;
        }
        int target = edge.target().index();
        int targetRank = this.sorter.nodeRank[target];
        int otherTarget = otherEdge.target().index();
        int targetOrder = Comparisons.compare(targetRank, this.sorter.nodeRank[otherTarget]);
        if (targetOrder != 0) {
            return targetOrder;
        }
        int targetPortOrder = Comparisons.compare(this.sorter.targetRank[index], this.sorter.targetRank[otherIndex]);
        if (targetPortOrder != 0) {
            return targetPortOrder;
        }
        int targetGroup = this.sorter.targetGroup[index];
        int otherTargetGroup = this.sorter.targetGroup[otherIndex];
        // The same grouping rule applies on the target side.
        if (targetGroup > 0) {
            if (otherTargetGroup > 0) {
                return Comparisons.compare(targetGroup, otherTargetGroup);
            }
            return -1;
        }
        if (otherTargetGroup > 0) {
            return 1;
        }
        // Returning 0 requires that all six keys tie.
        return 0;
    }
}
