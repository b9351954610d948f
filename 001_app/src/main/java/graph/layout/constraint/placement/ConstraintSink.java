package graph.layout.constraint.placement;

/**
 * A placement that nodes are mapped to and that restrictions are applied to.
 */
public interface ConstraintSink {
}
