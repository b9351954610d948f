package app.graph;

/**
 * A node that a layout places.
 */
interface LayoutNode extends LayoutItem {
}
