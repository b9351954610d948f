package app.layout.grouping;

import app.reflect.Edge;
import graph.base.Node;
import app.reflect.ValueAccessor;

/**
 * Entry class that caches the source and target nodes of an edge.
 */
class NodeEntry {

    /**
     * The edge, its info and both end nodes are captured once at construction.
     */
    private final Edge node;
    private final EdgeInfo info;
    private final Node firstLayer, secondLayer;
    private final ValueAccessor map;
    /**
     * Null until assignLayer is called.
     */
    private Node assignedLayer;
    
    /**
     * Creates a new wrapper to the given edge and edge information.
     * @param node the edge to wrap.
     * @param map the value map
     */
    private NodeEntry(Edge node, ValueAccessor map) {
        
        this.node = node;
        // Stores the info found at construction. Replacing the map entry later does not change
        // what getInfo returns.
        this.info = (EdgeInfo)map.get(node);
        this.map = map;

        firstLayer = node.getSource();
        secondLayer = node.getTarget();
    }

    /**
     * Sets the final layer assignment.
     * @param layer the layer the edge is assigned to.
     */
    private void setAssignedLayer(Node layer) {
        assignedLayer = layer;
    }
    
    /**
     * Returns the value map.
     * @return the map passed in at construction.
     */
    public ValueAccessor getMap() {
        return map;
    }
    
    /**
     * Returns the associated edge.
     * @return the edge.
     */
    public Edge getNode() {
        return node;
    }

    /**
     * Returns the associated edge info.
     * @return style info of the edge.
     */
    public EdgeInfo getInfo() {
        return info;
    }
    
    /**
     * Returns the source of the edge.
     * @return the source of the edge.
     */
    public Node getFirstLayer() {
        return firstLayer;
    }
    
    /**
     * Returns the target of the edge.
     * @return the target of the edge.
     */
    public Node getSecondLayer() {
        return secondLayer;
    }
    /**
     * Returns the assigned layer node of this edge.
     * @return the layer the edge is assigned to.
     */
    public Node getAssignedLayer() {
        return assignedLayer;
    }
    
    /**
     * The setter is private, so package code assigns the layer through this helper.
     */
    static void assignLayer(NodeEntry entry, Node layer) {
        entry.setAssignedLayer(layer);
    }
}
