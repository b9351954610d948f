package app.layout;

import app.geom.Location;

/**
 * A bend of an edge with its side and the point it is anchored at, if it has one.
 */
public class BendPoint {

   private final Location anchor;

   private final BendSide side;

   public BendPoint(BendSide side) {
      this(null, side);
   }

   public BendPoint(Location anchor, BendSide side) {
      this.anchor =anchor;
      this.side =side;
   }

   /**
    * The side of the bend
    */
   public BendSide getSide() {
      return side;
   }

   /**
    * The point the bend is anchored at, or null
    */
   public Location getAnchor() {
      return anchor;
   }

   /**
    * The same as getSide
    */
   public PortDirection direction() {
      return side;
   }

   /**
    * The bend as a box: its anchor, with no extent
    */
   public double getX() {
      return anchor.getX();
   }

   public double getY() {
      return anchor.getY();
   }

   public double getWidth() {
      return 0;
   }

   public double getHeight() {
      return 0;
   }
}
