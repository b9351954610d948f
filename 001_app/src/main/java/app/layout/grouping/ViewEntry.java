package app.layout.grouping;

/**
 * An entry that an element view keeps for a node or an edge end.
 */
interface ViewEntry {
}
