package graph.base;

/**
 * A cursor over edges.
 */
public interface EdgeCursor extends app.reflect.EdgeCursor {
}
