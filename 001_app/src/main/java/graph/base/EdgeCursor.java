package graph.base;

import app.reflect.NodeCursor;

/**
 * A cursor over edges.
 */
public interface EdgeCursor extends NodeCursor {
}
