package app.paths;

import app.layout.DvsContext;

import java.util.concurrent.CancellationException;

/**
 * The step counter of a sweep over a layout graph. Each step of the sweep is announced by
 * {@link #advance}, which ends the sweep once the thread that runs it has been interrupted.
 */
public final class PathSweep {

   private final DvsContext graph;

   private long steps;

   private PathSweep(DvsContext graph) {
      this.graph =graph;
   }

   /**
    * A counter for a new sweep over the graph.
    */
   public static PathSweep of(DvsContext graph) {
      return new PathSweep(graph);
   }

   /**
    * Counts one step; throws CancellationException, keeping the thread's interrupt flag, when the
    * running thread has been interrupted.
    */
   public void advance() {
      steps++;
      if ( Thread.currentThread().isInterrupted() )
         throw new CancellationException("Sweep over a graph of " +graph.nodeCount() +" nodes interrupted at step " +steps);
   }

}
