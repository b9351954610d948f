/*
 * Orders objects by the Integer that the order's state map holds for each object's key. A key
 * absent from that map makes get return null, and unboxing it throws NullPointerException.
 */
package app.layout.hierarchy;

import app.util.Comparisons;

import java.util.Comparator;

final class IndexComparator implements Comparator {
    private final KeyOrder order;

    IndexComparator(KeyOrder order) {
        this.order = order;
    }

    public int compare(Object first, Object second) {
        return Comparisons.compare(((Integer) this.order.state.indices.get(this.order.keyOf(first))).intValue(),
                ((Integer) this.order.state.indices.get(this.order.keyOf(second))).intValue());
    }
}
