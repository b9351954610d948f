package app.layout.grouping;

/**
 * Handles the edges whose ends lie in the same layer; its priority mapper keeps a reference to it.
 */
class SameLayerEdgeHandler {
}
