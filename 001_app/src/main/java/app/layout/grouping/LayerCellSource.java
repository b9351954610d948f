package app.layout.grouping;

import app.reflect.Point;

/**
 * The layers of a layered drawing, each a list of its nodes. A layer cell visitor's walk moves
 * each node to the end of its layer, so that the layers take the order in which the walk reaches
 * their nodes.
 */
class LayerCellSource {
   private final Point[] layers;

   LayerCellSource(Point[] layers) {
      this.layers = layers;
   }

   static Point[] getPoints(LayerCellSource source) {
      return source.layers;
   }
}
