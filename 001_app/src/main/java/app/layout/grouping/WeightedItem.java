package app.layout.grouping;

import app.util.NumericComparator;

/**
 * Item with weight. 
 */
final class WeightedItem implements Comparable {
    /** The weight of the item. */
    double weight;
    /** The item itself. */
    Object item;

    /** 
     * Creates a new item.
     */
    WeightedItem(double d, Object obj) {
        weight = d;
        item = obj;
    }

    /**
     * Compares this item to another one by weight.
     * @param other the other item.
     * @return an integer capturing the difference.
     */
    public int compareTo(Object other) {
        // Only the weight counts, so two different items with equal weights compare as equal.
        return NumericComparator.compare(weight, ((WeightedItem)other).weight);
    }
}
