package app.layout.grouping;

/**
 * What a node of a layering is placed in, such as a layer.
 */
public interface LayerGroup {
}
