package app.layout.hierarchy;

/**
 * Connects a layout to the listeners that hear of its nodes.
 */
class LayoutAdapter {
}
