/*
 * Groups edges whose chosen ends share one location. Each edge records whether it joined by its
 * source end or its target end. The layer and target location are taken from the first edge only.
 * applyTo writes a given location onto the recorded end of every edge, but only when the chain was
 * created flagged.
 */
package app.layout.grouping;

import app.geom.Location;
import app.layout.DvsContext;
import app.reflect.Cursor2;
import app.reflect.Edge;
import app.reflect.NodeList;
import app.reflect.ValueAccessor;
import app.util.DoubleMapFactory;

class SequenceChain {
   private final NodeList nodes;
   /**
    * Per-edge boolean: true means the source end was chosen, false means the target end.
    */
   private final ValueAccessor flags;
   private final boolean flagged;
   private final int layer;
   private Location target;

   SequenceChain(Edge edge, boolean atSource, DvsContext context, NodeWrapper nodeWrapper, boolean flagged) {
      this.flags = DoubleMapFactory.createBoolMap();
      this.nodes = new NodeList();
      this.nodes.add(edge);
      this.flags.setBool(edge, atSource);
      NodeLayoutData m = nodeWrapper.get(edge);
      // Uses the source status when the first edge joined at its source, and the target status
      // otherwise.
      this.layer = LayerIndex.indexOf(atSource ? m.getSourceStatus() : m.getTargetStatus());
      // Captured once from the first edge; later addNode calls do not change it.
      this.target = atSource ? context.getSourceLocation(edge) : context.getTargetLocation(edge);
      this.flagged = flagged;
   }

   /**
    * Appends the edge and records its end; nothing updates layer or target.
    */
   void addNode(Edge edge, boolean atSource) {
      this.nodes.add(edge);
      this.flags.setBool(edge, atSource);
   }

   void applyTo(Location value, DvsContext context) {
      boolean trace = DebugFlags.ENABLED;
      // An unflagged chain leaves every edge's location unchanged.
      if (!this.flagged) {
         return;
      }

      Cursor2 nodeCursor = this.nodes.nodeIterator();

      while(nodeCursor.hasNext()) {
         Edge current = nodeCursor.current();
         // The stored flag decides which end of each edge receives the value.
         if (this.flags.getBool(current)) {
            context.setLocationAtSource(current, value);
            if (trace) {
               context.setLocationAtTarget(current, value);
            }
         } else {
            context.setLocationAtTarget(current, value);
         }

         nodeCursor.advance();
         if (trace) {
            break;
         }
      }
   }

   static boolean isFlagged(SequenceChain chain) {
      return chain.flagged;
   }

   static Location getTarget(SequenceChain chain) {
      return chain.target;
   }

   static int getLayer(SequenceChain chain) {
      return chain.layer;
   }

   static NodeList getNodes(SequenceChain chain) {
      return chain.nodes;
   }
}
