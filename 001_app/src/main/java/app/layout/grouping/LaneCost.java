package app.layout.grouping;

/**
 * A lane's cost in one layer, and the limit that it may reach.
 */
public final class LaneCost {
   private final double cost;
   private final double limit;

   public LaneCost(double cost, double limit) {
      this.cost = cost;
      this.limit = limit;
   }

   public double cost() {
      return cost;
   }

   public double limit() {
      return limit;
   }
}
