package app.graph;

/**
 * The owner of a scaled value source.
 */
interface ScaleHost {
}
