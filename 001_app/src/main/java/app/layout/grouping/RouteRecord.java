package app.layout.grouping;

import app.reflect.Node;

/**
 * Record of a node with a direction flag and an index.
 */
class RouteRecord {

    /** The referenced node. */
    Node route;
    /** Whether the direction is forward. */
    boolean forward;
    /** The corresponding index. */
    int index;
    
    /**
     * Creates a new record.
     * @param route the referenced node.
     * @param forward whether the direction is forward.
     * @param index the index for the node.
     */
    private RouteRecord(Node route, boolean forward, 
                           int index) {
        // Only this class can construct records, but the fields are package-visible and not final,
        // so they can change afterwards.
        this.route = route;
        this.forward = forward;
        this.index = index;
    }
}
