package app.graph;

/**
 * The elements of a graph that are dragged together.
 */
interface GraphSelection {
}
