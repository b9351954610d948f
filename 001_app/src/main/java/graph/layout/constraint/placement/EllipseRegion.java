package graph.layout.constraint.placement;

import java.awt.geom.Rectangle2D;

/**
 * A placement step that moves the center of every node into an axis-parallel ellipse: a center
 * outside is moved toward the ellipse's center onto its border.
 */
public class EllipseRegion extends ShapeRegion {

   private final double centerX;
   private final double centerY;
   private final double radiusX;
   private final double radiusY;

   public EllipseRegion(double centerX, double centerY, double radiusX, double radiusY) {
      super(new Rectangle2D.Double(centerX - radiusX, centerY - radiusY, 2 * radiusX, 2 * radiusY));
      this.centerX = centerX;
      this.centerY = centerY;
      this.radiusX = radiusX;
      this.radiusY = radiusY;
   }

   double[] moveInside(double x, double y) {
      double dx = (x - centerX) / radiusX;
      double dy = (y - centerY) / radiusY;
      double d = Math.sqrt(dx * dx + dy * dy);
      if (d <= 1) {
         return new double[] {x, y};
      }
      return new double[] {centerX + (x - centerX) / d, centerY + (y - centerY) / d};
   }
}
