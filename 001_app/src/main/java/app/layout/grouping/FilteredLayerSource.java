package app.layout.grouping;

import app.reflect.Point;
import app.reflect.ValueReader;
import graph.base.Node;

/**
 * Layers as LayerCellSource holds them, of which a walk orders only the nodes that the filter
 * accepts; the others keep their places.
 */
class FilteredLayerSource {
   private final Point[] layers;
   private final ValueReader filter;

   FilteredLayerSource(Point[] layers, ValueReader filter) {
      this.layers = layers;
      this.filter = filter;
   }

   static Point[] getPoints(FilteredLayerSource source) {
      return source.layers;
   }

   static boolean accepts(FilteredLayerSource source, Node node) {
      return source.filter.getBool(node);
   }
}
