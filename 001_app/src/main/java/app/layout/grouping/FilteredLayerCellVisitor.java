/*
 * Attaches each visited node's cell before and after its layer's point, but only when the owner
 * accepts the node.
 */
package app.layout.grouping;

import app.paths.CellVisitor;
import app.reflect.Cell;
import graph.base.Node;
import app.reflect.Point;

class FilteredLayerCellVisitor extends CellVisitor {
   private final Cell[] cells;
   private final int[] layerIndex;
   private final FilteredLayerSource owner;

   FilteredLayerCellVisitor(FilteredLayerSource source, Cell[] cells, int[] layerIndex) {
      this.owner = source;
      this.cells = cells;
      this.layerIndex = layerIndex;
   }

   protected void visit(Node node, int depth) {
      Cell cell = this.cells[node.getIndex()];
      // Stored layer values are one-based: 3 selects points[2], and 0 or less skips the node.
      int layer = this.layerIndex[node.getIndex()] - 1;
      if (layer >= 0) {
         Point p = FilteredLayerSource.getPoints(this.owner)[layer];
         if (FilteredLayerSource.accepts(this.owner, node)) {
            p.attachBefore(cell);
            p.attachAfter(cell);
         }

      }
   }
}
