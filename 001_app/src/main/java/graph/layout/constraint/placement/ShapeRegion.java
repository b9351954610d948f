package graph.layout.constraint.placement;

import app.geom.Location;
import app.geom.Size;
import app.reflect.ListCursor;
import graph.base.Node;
import graph.layout.DvsContext;

import java.awt.geom.Rectangle2D;

/**
 * A placement step that moves the center of every node into a rectangle, to the nearest point of
 * it; centers inside stay.
 */
public class ShapeRegion implements PlacementStep {

   private final Rectangle2D bounds;

   public ShapeRegion(Rectangle2D bounds) {
      this.bounds = bounds;
   }

   public void applyPlacement(LayoutGraph modelGraph, PlacementItem rawGraph) {
      DvsContext context = rawGraph.getContext();
      for (ListCursor nodes = context.nodeCursor(); nodes.valid(); nodes.next()) {
         Node n = nodes.currentRecord();
         Location center = context.getCenter(n);
         double[] inside = moveInside(center.x, center.y);
         Size size = context.getSize(n);
         context.setLocation(n, inside[0] - size.width() / 2, inside[1] - size.height() / 2);
      }
   }

   /**
    * The point of the region nearest to (x, y).
    */
   double[] moveInside(double x, double y) {
      return new double[] {
         Math.min(Math.max(x, bounds.getMinX()), bounds.getMaxX()),
         Math.min(Math.max(y, bounds.getMinY()), bounds.getMaxY())};
   }
}
