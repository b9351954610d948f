package graph.layout;

import app.util.EdgeFilter;

import java.util.Set;

/**
 * The edges that a layout stage selected for its core layouter: true for an edge of the base it
 * built or one that it marked, false for the others.
 */
class AugmentTask extends EdgeFilter {

   private final Set base;

   private final Set marks;

   AugmentTask(GraphLayouter stage, Set base, Set marks) {
      this.base =base;
      this.marks =marks;
   }

   public Object get(Object edge) {
      return getBool(edge);
   }

   public boolean getBool(Object edge) {
      return base.contains(edge) || marks.contains(edge);
   }

}
