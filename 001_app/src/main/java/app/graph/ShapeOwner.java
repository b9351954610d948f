package app.graph;

/**
 * Something whose shape a ShapeRenderer paints.
 */
public interface ShapeOwner {
}
