package app.graph;

/**
 * An item that a layout places.
 */
interface LayoutItem {
}
