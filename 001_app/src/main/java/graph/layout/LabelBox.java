package graph.layout;

import java.awt.geom.Rectangle2D;

/**
 * The box that a placed label takes, and its offset from the upper left corner of its node.
 */
public class LabelBox extends Rectangle2D.Double {

   private final double offsetX;

   private final double offsetY;

   public LabelBox(double x, double y, double width, double height, double offsetX, double offsetY) {
      super(x, y, width, height);
      this.offsetX =offsetX;
      this.offsetY =offsetY;
   }

   public void setBounds(double x, double y, double width, double height) {
      setRect(x, y, width, height);
   }

   public double getOffsetX() {
      return offsetX;
   }

   public double getOffsetY() {
      return offsetY;
   }

}
