package app.layout.grouping;

/**
 * An item sorted by an int key.
 */
interface KeyedEntry {

   int sortKey();
}
