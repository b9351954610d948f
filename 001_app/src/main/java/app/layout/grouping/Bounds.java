package app.layout.grouping;

/**
 * The layout settings of an edge as the node wrappers pass them on.
 */
interface Bounds {
}
