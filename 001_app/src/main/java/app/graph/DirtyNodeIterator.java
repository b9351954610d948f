/*
 * Lets a GroupBuilder process, one resumable step at a time, the non-loop edges of a root vertex
 * whose source is already visited. The root is marked visited once its edge cursor is exhausted.
 */
package app.graph;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Vertex;

class DirtyNodeIterator implements Step {
  DirtyNodeIterator(GroupBuilder compiler, Vertex root) {
    this.compiler = compiler;
    this.root = root;
    this.iterator = root.edges();
  }

  public boolean advance() {
    // The loop stops early when the builder has pending work, returning false so a later call
    // resumes at the same edge.
    while (iterator.hasNext() && compiler.pending.isEmpty()) {
      Edge e = iterator.current();

      if (!e.isLoop()
          && compiler.visited.get(e.source().key()))
        compiler.visit(e);

      iterator.advance();
    }

    if (!iterator.hasNext())
      compiler.visited.set(root.key());

    // Done once all edges of the root have been examined
    return !iterator.hasNext();
  }

  private final GroupBuilder compiler;
  private final EdgeCursor iterator;
  private final Vertex root;
}
