package app.layout;

/**
 * A bend of an edge with its side.
 */
public class BendPoint {

   private final BendSide side;

   public BendPoint(BendSide side) {
      this.side =side;
   }

   /**
    * The side of the bend
    */
   public BendSide getSide() {
      return side;
   }
}
