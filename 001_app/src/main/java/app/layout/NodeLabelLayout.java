package app.layout;

import app.geom.RectBounds;

/**
 * The place of one label of a node: the box that the label takes.
 */
public class NodeLabelLayout {

   private final RectBounds box;

   public NodeLabelLayout(RectBounds box) {
      this.box =box;
   }

   public RectBounds getBox() {
      return box;
   }

}
