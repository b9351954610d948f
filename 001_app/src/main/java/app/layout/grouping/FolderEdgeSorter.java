package app.layout.grouping;

/**
 * Orders the edges at a folder node by the side of the folder that their other ends lie on; its
 * comparator keeps a reference to it.
 */
class FolderEdgeSorter {
}
