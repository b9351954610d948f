package app.layout.grouping;

/**
 * Orders the lanes of a layering; its comparators keep a reference to it.
 */
class LaneContext {
}
