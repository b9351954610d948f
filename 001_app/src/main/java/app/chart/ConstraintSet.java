package app.chart;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The constraints of the edge ends at a node, each with a weight, in the order they were added. A
 * graph keeps the set of each node under {@link #KEY}.
 */
public class ConstraintSet {

   /**
    * The key of the constraint sets of the nodes.
    */
   public static final Object KEY ="ConstraintSet.KEY";

   private final ArrayList entries =new ArrayList();

   public void add(Constraint constraint, int weight) {
      entries.add(new ConstraintEntry(constraint, weight));
   }

   /**
    * The {@link ConstraintEntry}s of the set
    */
   public Iterator entries() {
      return entries.iterator();
   }

}
