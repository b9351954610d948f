package app.layout.grouping;

/**
 * Orders nodes by their number of ports; its comparator keeps a reference to it.
 */
class NodePortOrder {
}
