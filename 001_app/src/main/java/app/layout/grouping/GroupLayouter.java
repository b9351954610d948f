package app.layout.grouping;

/**
 * Lays out a graph with groups; its filters keep a reference to it.
 */
class GroupLayouter {
}
