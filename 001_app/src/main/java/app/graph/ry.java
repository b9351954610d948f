package app.graph;

/**
 * The name that the configuration registry knows a PaintDecorator by.
 */
public interface ry extends PaintDecorator {
}
