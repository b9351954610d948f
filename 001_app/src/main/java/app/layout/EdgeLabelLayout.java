package app.layout;

import app.geom.RectBounds;

/**
 * The place of one label of an edge: the box that the label takes.
 */
public class EdgeLabelLayout extends NodeLabelLayout {

   public EdgeLabelLayout(RectBounds box) {
      super(box);
   }

}
