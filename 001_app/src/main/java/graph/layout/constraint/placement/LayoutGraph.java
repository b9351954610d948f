package graph.layout.constraint.placement;

/**
 * The model graph that a placement step is applied with.
 */
public interface LayoutGraph {
}
