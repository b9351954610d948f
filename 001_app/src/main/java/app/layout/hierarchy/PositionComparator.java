/*
 * Orders edges using the rank and group arrays held by an EdgeSorter. Target-side keys are
 * compared before source-side keys, and the first key that differs decides.
 */
package app.layout.hierarchy;

import app.reflect.Edge;
import app.util.Comparisons;

import java.util.Comparator;

class PositionComparator implements Comparator {
    private final EdgeSorter sorter;

    PositionComparator(EdgeSorter sorter) {
        this.sorter = sorter;
    }

    // Orders by target node, target port, target group, then source node, source port, source group.
    public int compare(Object first, Object second) {
        Edge edge = (Edge) first;
        Edge otherEdge = (Edge) second;
        // nodeRank is indexed by node index; the port rank and group arrays are indexed by edge
        // index.
        int targetOrder = Comparisons.compare(this.sorter.nodeRank[edge.target().index()],
                this.sorter.nodeRank[otherEdge.target().index()]);
        if (targetOrder != 0) {
            return targetOrder;
        }
        int index;
        int otherIndex;
        // index and otherIndex are assigned inside this call and reused by all later lookups that
        // are indexed by edge.
        int targetPortOrder = Comparisons.compare(this.sorter.targetRank[index = edge.index()],
                this.sorter.targetRank[otherIndex = otherEdge.index()]);
        if (targetPortOrder != 0) {
            return targetPortOrder;
        }
        int group = this.sorter.targetGroup[index];
        int otherGroup = this.sorter.targetGroup[otherIndex];
        // A positive group marks an edge as grouped, and grouped edges come before ungrouped ones;
        // groups 0 and 2 give 1. Two grouped edges compare by group number, and two ungrouped
        // edges move on to the source keys.
        if (group > 0) {
            if (otherGroup > 0) {
                return Comparisons.compare(group, otherGroup);
            }
            return -1;
        }
        if (otherGroup > 0) {
            return 1;
        }
        int source = edge.source().index();
        int sourceRank = this.sorter.nodeRank[source];
        int otherSource = otherEdge.source().index();
        int sourceOrder = Comparisons.compare(sourceRank, this.sorter.nodeRank[otherSource]);
        if (sourceOrder != 0) {
            return sourceOrder;
        }
        int sourcePortOrder = Comparisons.compare(this.sorter.sourceRank[index], this.sorter.sourceRank[otherIndex]);
        if (sourcePortOrder != 0) {
            return sourcePortOrder;
        }
        int sourceGroup = this.sorter.sourceGroup[index];
        int otherSourceGroup = this.sorter.sourceGroup[otherIndex];
        if (sourceGroup > 0) {
            if (otherSourceGroup > 0) {
                return Comparisons.compare(sourceGroup, otherSourceGroup);
            }
            return -1;
        }
        if (otherSourceGroup > 0) {
            return 1;
        }
        // Zero requires that all six keys tie.
        return 0;
    }
}
