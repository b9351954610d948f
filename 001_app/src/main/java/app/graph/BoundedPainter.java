package app.graph;

/**
 * A painter whose bounds tell the view which part to repaint.
 */
interface BoundedPainter extends Painter {
}
