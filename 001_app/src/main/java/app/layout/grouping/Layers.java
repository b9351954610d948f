package app.layout.grouping;

/**
 * Another name of the layers of a layering: their number and each layer by its index.
 */
public interface Layers {

   int size();

   LayerPartition getLayer(int index);
}
