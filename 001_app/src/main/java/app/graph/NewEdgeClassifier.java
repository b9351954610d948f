package app.graph;

/**
 * Tells which edges of a graph are new.
 */
interface NewEdgeClassifier {
}
