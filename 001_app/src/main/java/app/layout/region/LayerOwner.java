package app.layout.region;

/**
 * What a layer of a layering belongs to; a layer keeps it for the steps that follow.
 */
public interface LayerOwner {
}
