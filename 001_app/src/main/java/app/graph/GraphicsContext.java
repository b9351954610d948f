package app.graph;

/**
 * The value that a view hands to its painters under the graphics context key of the rendering hints.
 */
class GraphicsContext {
}
