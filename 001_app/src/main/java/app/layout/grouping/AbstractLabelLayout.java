package app.layout.grouping;

/**
 * The base of the label layouts: the labels that a layout holds and the layer that it places them in.
 */
abstract class AbstractLabelLayout {

   final LabelSource labels;

   final LayerPartition layer;

   AbstractLabelLayout(LabelSource labels, LayerPartition layer) {
      this.labels = labels;
      this.layer = layer;
   }

}
