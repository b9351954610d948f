package app.layout.grouping;

import app.util.NumericComparator;
import java.util.Comparator;

/** 
 * Comparator that orders edit items by the weight the owner assigns to their keys.
 */
class ValueComparator2 implements Comparator {

    private final ItemEditorBase owner;

    /**
     * Creates a new comparator for the given owner.
     */
    ValueComparator2(ItemEditorBase owner) {
        this.owner = owner;
    }
    
    /**
     * Compares two objects.
     * @param o1 the first object.
     * @param o2 the second object.
     * @return an integer indicating their difference.
     */
    public int compare(Object o1, Object o2) {
        EditItem vi1 = (EditItem)o1;
        EditItem vi2 = (EditItem)o2;
        // Weights are looked up through the owner on every call. Items whose keys have equal
        // weights compare as 0.
        return NumericComparator.compare(
            ItemEditorBase.weightOf(owner, EditItem.key(vi1)),
            ItemEditorBase.weightOf(owner, EditItem.key(vi2))
        );
    }
}
