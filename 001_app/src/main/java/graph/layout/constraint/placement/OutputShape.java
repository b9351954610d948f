package graph.layout.constraint.placement;

import app.geom.Location;
import app.geom.Size;
import app.reflect.ListCursor;
import graph.base.Node;
import graph.layout.DvsContext;

import java.awt.geom.Rectangle2D;

/**
 * The shape that the output of a placement is restricted to: a region that the node centers are
 * moved into, and an aspect ratio that the box around the nodes is stretched to. Both are unset
 * at first.
 */
public class OutputShape implements PlacementStep {

   private PlacementStep region;
   private double aspectRatio;

   public void setRectangle(double x, double y, double width, double height) {
      region = new ShapeRegion(new Rectangle2D.Double(x, y, width, height));
   }

   public void setCircle(double centerX, double centerY, double radius) {
      region = new EllipseRegion(centerX, centerY, radius, radius);
   }

   /**
    * The ellipse inscribed in the box with upper left corner (x, y).
    */
   public void setEllipse(double x, double y, double width, double height) {
      region = new EllipseRegion(x + width * 0.5, y + height * 0.5, width * 0.5, height * 0.5);
   }

   /**
    * The ratio of width to height of the box around the nodes.
    */
   public void setAspectRatio(double ratio) {
      aspectRatio = ratio;
   }

   /**
    * Stretches the distances of the node centers from the center of their box along the axis that
    * is short for the aspect ratio, by the factor that the box lacks, then moves the centers into
    * the region.
    */
   public void applyPlacement(LayoutGraph modelGraph, PlacementItem rawGraph) {
      DvsContext context = rawGraph.getContext();
      if (aspectRatio > 0 && context.nodeCount() > 0) {
         Rectangle2D box = null;
         for (ListCursor nodes = context.nodeCursor(); nodes.valid(); nodes.next()) {
            Location l = context.getLocation(nodes.currentRecord());
            Size s = context.getSize(nodes.currentRecord());
            Rectangle2D r = new Rectangle2D.Double(l.x, l.y, s.width(), s.height());
            box = box == null ? r : box.createUnion(r);
         }
         double scaleX = 1;
         double scaleY = 1;
         if (box.getWidth() < aspectRatio * box.getHeight()) {
            scaleX = box.getWidth() > 0 ? aspectRatio * box.getHeight() / box.getWidth() : 1;
         } else if (box.getHeight() > 0) {
            scaleY = box.getWidth() / (aspectRatio * box.getHeight());
         }
         for (ListCursor nodes = context.nodeCursor(); nodes.valid(); nodes.next()) {
            Node n = nodes.currentRecord();
            Location c = context.getCenter(n);
            Size s = context.getSize(n);
            double x = box.getCenterX() + (c.x - box.getCenterX()) * scaleX;
            double y = box.getCenterY() + (c.y - box.getCenterY()) * scaleY;
            context.setLocation(n, x - s.width() / 2, y - s.height() / 2);
         }
      }
      if (region != null) {
         region.applyPlacement(modelGraph, rawGraph);
      }
   }
}
