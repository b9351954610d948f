package graph.geom;

/**
 * Takes the pairs of objects that a sweep reports, each pair once.
 */
public interface PairVisitor {

    void visitPair(Object first, Object second);
}
