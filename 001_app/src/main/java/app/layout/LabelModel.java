package app.layout;

import app.geom.RectBounds;
import app.geom.Size;

/**
 * Places a label at the box that its model parameter holds, wherever its node or edge lies.
 */
public class LabelModel {

   /**
    * The box of a node label of the given size
    */
   public RectBounds getGeometry(Size size, NodeLayout node, Object parameter) {
      return (RectBounds)parameter;
   }

   /**
    * The box of an edge label of the given size
    */
   public RectBounds getGeometry(Size size, SegmentList edge, NodeLayout source, NodeLayout target, Object parameter) {
      return (RectBounds)parameter;
   }

}
