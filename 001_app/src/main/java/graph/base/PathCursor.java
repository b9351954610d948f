package graph.base;

import app.reflect.RecordCursor;

/**
 * A cursor over paths; each value is a NodeList of the edges of one path.
 */
public interface PathCursor extends RecordCursor {
}
