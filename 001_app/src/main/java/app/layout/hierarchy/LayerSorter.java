package app.layout.hierarchy;

/**
 * Sorts the nodes of a layered graph by their layers; a LayerComparator keeps the sorter it works
 * for.
 */
class LayerSorter {
}
