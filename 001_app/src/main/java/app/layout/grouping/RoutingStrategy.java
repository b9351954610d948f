package app.layout.grouping;

/**
 * A stage of the layered layout that routes the edges between its layers.
 */
interface RoutingStrategy {
}
