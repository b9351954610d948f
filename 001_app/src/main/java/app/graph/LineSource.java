package app.graph;

/**
 * The source of lines that a line visitor walks.
 */
interface LineSource {
}
