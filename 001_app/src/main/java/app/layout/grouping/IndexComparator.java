package app.layout.grouping;

import graph.base.Node;
import app.util.NumericComparator;
import java.util.Comparator;

/**
 * Comparator that orders nodes by their entries in an index array.
 * Negative entries are mapped to -(entry + 1).
 */
final class IndexComparator implements Comparator {

    /** The ranks for the vertices. */
    final int[] indices;

    /**
     * Creates a new comparator.
     * @param ranks the indices for the vertices.
     */
    IndexComparator(int[] ranks) {
        indices = ranks;
    }

    /**
     * Compares two objects.
     * @param o1 the first object.
     * @param o2 the second object.
     */
    public int compare(Object o1, Object o2) {
        int index1 = indices[((Node)o1).getIndex()];
        int index2 = indices[((Node)o2).getIndex()];
        // -(x + 1) maps -1 to 0 and -4 to 3. Entries 3 and -4 therefore compare as equal.
        if (index1 < 0) {
            index1 = -(index1 + 1);
        }
        if (index2 < 0) {
            index2 = -(index2 + 1);
        }
        return NumericComparator.compare(index1, index2);
    }
}
