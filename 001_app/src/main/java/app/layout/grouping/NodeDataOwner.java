package app.layout.grouping;

/**
 * The group that owns the layout data of a node.
 */
interface NodeDataOwner extends LayerGroup {
}
