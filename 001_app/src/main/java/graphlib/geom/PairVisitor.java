package graphlib.geom;

/**
 * Takes the pairs that a sweep reports, under the name visit.
 */
public interface PairVisitor extends graph.geom.PairVisitor {

    void visit(Object first, Object second);

    default void visitPair(Object first, Object second) {
        visit(first, second);
    }
}
