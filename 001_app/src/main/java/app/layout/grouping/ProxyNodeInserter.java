package app.layout.grouping;

/**
 * The step that inserts proxy nodes into the graph; the filters that tell its proxies and their
 * edges apart keep a reference to it.
 */
class ProxyNodeInserter {
}
