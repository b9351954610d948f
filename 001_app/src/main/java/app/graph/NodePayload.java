package app.graph;

/**
 * The data of a dragged node.
 */
interface NodePayload {
}
