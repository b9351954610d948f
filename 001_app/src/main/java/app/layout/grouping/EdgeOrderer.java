package app.layout.grouping;

/**
 * Orders the edges of a layered graph; its comparators keep a reference to it.
 */
class EdgeOrderer {
}
