package app.graph;

/**
 * The showing of a popup over a graph view, which the view's helpers are handed.
 */
final class ShowPopupTask {
}
