package app.graph;

/**
 * A step that adds further steps to its builder as it goes.
 */
interface IncrementalTask extends Step {
}
