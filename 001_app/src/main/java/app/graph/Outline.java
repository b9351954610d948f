package app.graph;

/**
 * The shape that a shape provider converts itself to.
 */
public interface Outline {
}
