package app.graph;

/**
 * The style that a path is drawn in.
 */
public interface ShapeStyle {
}
