package app.chart;

/**
 * A constraint of a {@link ConstraintSet} with its weight.
 */
public class ConstraintEntry {

   private final Constraint constraint;

   private final int weight;

   public ConstraintEntry(Constraint constraint, int weight) {
      this.constraint =constraint;
      this.weight =weight;
   }

   public Constraint constraint() {
      return constraint;
   }

}
