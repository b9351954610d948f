package app.layout.grouping;

/**
 * A set of placed elements; its comparators keep a reference to it.
 */
class ElementSet {
}
