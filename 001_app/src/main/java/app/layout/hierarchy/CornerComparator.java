/*
 * Sorts edges by how many quarter turns lead from the side of their source end to the side of
 * their target end, with both ends looked up through the EdgeEndResolver given at construction.
 */
package app.layout.hierarchy;

import app.layout.EdgeEnd;
import app.reflect.Edge;
import app.util.Comparisons;

import java.util.Comparator;

final class CornerComparator implements Comparator {
    /**
     * Rank for each turn count 0 to 3: turns 0 and 1 share rank 0, turn 3 gets rank 1 and turn 2
     * gets rank 2; the field is not final, so code in the package can swap the table.
     */
    int[] turnRanks;
    private final EdgeEndResolver resolver;

    CornerComparator(EdgeEndResolver resolver) {
        this.resolver = resolver;
        this.turnRanks = new int[]{0, 0, 2, 1};
    }

    public int compare(Object first, Object second) {
        EdgeEnd firstSource = this.resolver.getSourceEnd((Edge) first);
        EdgeEnd secondSource = this.resolver.getSourceEnd((Edge) second);
        EdgeEnd firstTarget = this.resolver.getTargetEnd((Edge) first);
        EdgeEnd secondTarget = this.resolver.getTargetEnd((Edge) second);
        int firstSourceSide = SideUtil.resolve(firstSource.getSide(), 2);
        int secondSourceSide = SideUtil.resolve(secondSource.getSide(), 2);
        int firstTargetSide = SideUtil.resolve(firstTarget.getSide(), 0);
        int secondTargetSide = SideUtil.resolve(secondTarget.getSide(), 0);
        // Number of quarter turns from the source side to the target side.
        int firstTurn = 4 + firstTargetSide - firstSourceSide & 3;
        // The mask applies after the sum, e.g. source side 2 and target side 0 give (4 + 0 - 2) &
        // 3 = 2 turns.
        int secondTurn = 4 + secondTargetSide - secondSourceSide & 3;
        // Two edges that both turn twice are compared by their smaller side index with the
        // arguments swapped, so that comparison runs in reverse order.
        if (firstTurn == 2 && secondTurn == 2) {
            return Comparisons.compare(Math.min(secondSourceSide, secondTargetSide), Math.min(firstSourceSide, firstTargetSide));
        } else {
            int firstRank = this.turnRanks[firstTurn];
            int secondRank = this.turnRanks[secondTurn];
            // Edges with equal rank, including two with turns 0 and 1, fall back to comparing
            // their source sides.
            if (firstRank == secondRank) {
                return Comparisons.compare(firstSourceSide, secondSourceSide);
            } else {
                return Comparisons.compare(firstRank, secondRank);
            }
        }
    }
}
