/*
 * Attaches each visited node's cell before and after its layer's point from the owner, without
 * filtering; stored layer values are one-based, so 0 or less skips the node.
 */
package app.layout.grouping;

import app.paths.CellVisitor;
import app.reflect.Cell;
import graph.base.Node;
import app.reflect.Point;

class LayerCellVisitor extends CellVisitor {
   private final Cell[] cells;
   private final int[] layerIndex;
   private final LayerCellSource owner;

   LayerCellVisitor(LayerCellSource source, Cell[] cells, int[] layerIndex) {
      this.owner = source;
      this.cells = cells;
      this.layerIndex = layerIndex;
   }

   protected void visit(Node node, int depth) {
      Cell cell = this.cells[node.getIndex()];
      int layer = this.layerIndex[node.getIndex()] - 1;
      if (layer >= 0) {
         Point p = LayerCellSource.getPoints(this.owner)[layer];
         p.attachBefore(cell);
         p.attachAfter(cell);
      }
   }
}
