package app.graph;

/**
 * A value of the shape rendering key of the rendering hints.
 */
class ShapeRenderingHint {
}
