package app.chart;

/**
 * Where an end of an edge may meet its node: the sides of the node's box that it allows, as a mask
 * of 1 (top), 2 (bottom), 4 (right) and 8 (left), and whether its place on that side is fixed. An
 * edge keeps the constraints of its source end under {@link #OUTGOING} and those of its target end
 * under {@link #INCOMING}, each as a collection.
 */
public class Constraint {

   /**
    * The key of the constraints of the edges' target ends.
    */
   public static final Object INCOMING ="Constraint.INCOMING";

   /**
    * The key of the constraints of the edges' source ends.
    */
   public static final Object OUTGOING ="Constraint.OUTGOING";

   private final int sides;

   private final boolean fixed;

   public Constraint(int sides, boolean fixed) {
      this.sides =sides;
      this.fixed =fixed;
   }

   /**
    * Whether the constraint allows the side, or every side that the mask names
    */
   public boolean has(int side) {
      return (sides &side) ==side;
   }

   public boolean isFixed() {
      return fixed;
   }

   // where a fixed end meets the node, relative to the node's center, and how far it may move
   private double x;

   private double y;

   private double slack;

   /**
    * A fixed end on the side at (x, y) relative to the node's center, which may move by slack
    */
   public static Constraint of(double x, double y, int side, double slack) {
      Constraint c =new Constraint(side, true);
      c.x =x;
      c.y =y;
      c.slack =slack;
      return c;
   }

   /**
    * Whether the end's place is fixed; the other name of {@link #isFixed}
    */
   public boolean isEndpoint() {
      return isFixed();
   }

   /**
    * The mask of the sides that the constraint allows
    */
   public int mask() {
      return sides;
   }

}
