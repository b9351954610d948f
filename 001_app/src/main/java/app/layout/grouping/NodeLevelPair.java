package app.layout.grouping;

import app.reflect.Node;

/**
 * Object that stores a node together with a level information object.
 */
class NodeLevelPair {

    Node node;
    LevelInfo info;

    /**
     * Creates a new pair of node and level info.
     */
    NodeLevelPair(Node obj, LevelInfo l) {
        node = obj;
        info = l;
    }

    /**
     * Returns this nodes level.
     * @return the level.
     */
    byte getLevel() {
        // Both getters delegate to info, so info must be non-null, and the results reflect its
        // current state.
        return info.getLevel();
    }
    
    /**
     * Returns the index of the node.
     * @return the index.
     */
    int getIndex() {
        return info.getIndex();
    }
}
