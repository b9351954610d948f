package app.layout.grouping;

/**
 * Another name of the layers of a layering.
 */
public interface LayerIndex {
}
