package app.graph;

/**
 * The name that the configuration registry knows a PaintHandler by.
 */
public interface ix extends PaintHandler {
}
