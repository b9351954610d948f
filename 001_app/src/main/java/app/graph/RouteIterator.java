/*
 * Walks a vertex's edges from last to first, enqueuing each edge that is not a self-loop and whose
 * target is not yet visited, while the queue has no results.
 */
package app.graph;

import app.reflect.Cursor2;
import app.reflect.Edge;
import app.reflect.Vertex;

final class RouteIterator implements Step {
  private final Cursor2 cursor;
  private final NodeQueue queue;

  RouteIterator(final NodeQueue queue, final Vertex start) {
    this.queue = queue;
    this.cursor = start.edges();
    cursor.toLast();
  }

  public boolean advance() {
    boolean singlePass = Node.singlePass;
    boolean state;
    while (true) {
      if (cursor.ok()) {
        state = queue.results.isEmpty();
        if (singlePass) {
          break;
        }
        if (state) {
          Edge n = cursor.edge();
          if (!n.isSelfLoop() && !queue.visited.get(n.target().index())) {
            queue.enqueue(n);
          }
          cursor.prev();
          if (!singlePass) {
            continue;
          }
        }
      }
      state = cursor.ok();
      break;
    }
    // Reports done only once the edge cursor is exhausted; stopping because results appeared
    // returns false.
    return !state;
  }

}
