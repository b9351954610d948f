package app.geom;

import app.reflect.Point;
import graph.geom.Iterations;
import graph.geom.PairVisitor;

/**
 * A sweep over rectangles that finds the pairs that intersect; the other name of
 * {@link Iterations}.
 */
public final class SweepLine {

   private SweepLine() {
   }

   /**
    * Hands every pair of objects of the list whose rectangles intersect to the visitor, as
    * {@link Iterations#applyTo} does
    */
   public static void run(Point list, PairVisitor visitor) {
      Iterations.applyTo(list, visitor);
   }

}
