package app.layout.grouping;

/**
 * The layout data of the nodes of a layering.
 */
public interface NodeWrapper {
}
