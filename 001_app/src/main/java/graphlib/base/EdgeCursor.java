package graphlib.base;

/**
 * A cursor over edges.
 */
public interface EdgeCursor extends graph.base.EdgeCursor {
}
