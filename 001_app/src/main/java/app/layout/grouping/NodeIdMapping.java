package app.layout.grouping;

/**
 * Maps the nodes of a layout graph to the ids of the nodes they stand for; its mappers keep a
 * reference to it.
 */
class NodeIdMapping {
}
