package app.layout.grouping;

/**
 * The layout data of one node of a layering.
 */
public interface NodeData {
}
