package app.layout.grouping;

/**
 * A collection of weighted lane entries; its comparators keep a reference to it.
 */
class LaneCollection {
}
