package app.graph;

import app.reflect.ListCursor;
import app.reflect.Vertex;

final class NodeCreator implements Step {
  NodeCreator(GraphBuilder gb, Vertex node) {
    this.gb = gb;
    this.node = node;
    this.iterator = gb.graph.listCursor(node);
    this.iterator.rewind();
  }

  /**
   * Works only while nothing is pending, so each pass stops as soon as a step leaves work queued.
   */
  public boolean advance() {
    boolean doPop = false;
    
    while (iterator.hasNext() && gb.pending.isEmpty()) {
      Vertex m = iterator.currentRecord();

      // Create a node expansion
      Expansion ne = new Expansion(gb, m);
      gb.steps.add(ne);
      doPop = true;

      // Merge the node expansion with the target node 'node'
      Merge mnode = new Merge(gb, node, m);
      // The size is recorded before the add so that exactly the merge step can be removed if it
      // conflicts.
      int size     = gb.steps.size();
      gb.steps.add(mnode);
      if (mnode.conflicts()) {
        gb.steps.remove(size);

        // Couldn't merge
        if (gb.pending.isEmpty() && ne.isDone()) {
          gb.steps.remove(gb.steps.size()-1); // Remove node expansion too
          doPop = false;
        }
      }

      iterator.skip();
    }

    // Graph is done when we're done with this here iterator and we didn't
    // push any steps on the queue
    return !iterator.hasNext() && !doPop;
  }

  private final GraphBuilder gb;
  private final ListCursor iterator;
  private final Vertex node;
}
