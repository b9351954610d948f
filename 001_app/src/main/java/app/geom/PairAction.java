package app.geom;

/**
 * Acts on the pairs of objects that a sweep reports; the other name of
 * {@link graph.geom.PairVisitor}.
 */
public interface PairAction extends graph.geom.PairVisitor {

   void resolve(Object first, Object second);

   default void visitPair(Object first, Object second) {
      resolve(first, second);
   }
}
