/*
 * Orders edges by a float priority: the target node's coordinate plus a small shift taken from the
 * edge's source location. When the first edge's source is of type 12 or 13, an edge whose target
 * shares that type goes first (type 12) or last (type 13) before priorities are compared.
 */
package app.layout.grouping;

import app.geom.Location;
import app.layout.DvsContext;
import app.layout.EdgeStatus;
import app.reflect.Edge;
import app.util.NumericComparator;
import java.util.Comparator;

final class SequencePriorityComparator implements Comparator {
   private final NodeWrapper nodeInfo;
   private final DvsContext graph;
   private final LayerMapping layering;

   public SequencePriorityComparator(DvsContext context, LayerMapping layering, NodeWrapper nodeInfo) {
      this.graph = context;
      this.nodeInfo = nodeInfo;
      this.layering = layering;
   }

   /**
    * With no source status or an inverted one, the shift is x / 10000. Kind 4 gives 0.3 - y /
    * 10000, kind 8 gives -0.3 + y / 10000, and any other kind gives x / 10000. For example, target
    * coordinate 5, kind 4 and y = 1000 give 5 + 0.3 - 0.1 = 5.2.
    */
   final float computePriority(Edge e) {
      boolean trace = DebugFlags.ENABLED;
      EdgeStatus m = this.nodeInfo.get(e).getSourceStatus();
      Location j = this.graph.getSourceLocation(e);
      float shift;
      // This check comes before the switch, which reads m's kind.
      if (m == null || m.isInverted()) {
         shift = (float)(j.x / 10000.0);
         if (!trace) {
            return this.nodeInfo.get(e.getTarget()).getCoordinate() + shift;
         }
      }

      switch (m.getKind()) {
         case 4:
            shift = 0.3F - (float)(j.y / 10000.0);
            if (trace) {
               break;
            }

            return this.nodeInfo.get(e.getTarget()).getCoordinate() + shift;
         case 8:
            break;
         default: {
            float defaultShift = (float)(j.x / 10000.0);
            return this.nodeInfo.get(e.getTarget()).getCoordinate() + defaultShift;
         }
      }

      shift = -0.3F + (float)(j.y / 10000.0);
      if (!trace) {
         return this.nodeInfo.get(e.getTarget()).getCoordinate() + shift;
      }

      shift = (float)(j.x / 10000.0);
      return this.nodeInfo.get(e.getTarget()).getCoordinate() + shift;
   }

   /**
    * Only e1's source type selects the branch; e2's source type is never read. Arguments that are
    * not Edge instances throw ClassCastException.
    */
   public int compare(Object a, Object b) {
      Edge e1 = (Edge)a;
      Edge e2 = (Edge)b;
      byte t1 = this.nodeInfo.get(e1.getSource()).getType();
      if (t1 != 12 && t1 != 13) {
         return NumericComparator.compareNumbers(this.computePriority(e1), this.computePriority(e2));
      } else {
         boolean in = t1 == 12;
         NodeData g1 = this.nodeInfo.get(e1.getTarget());
         NodeData g2 = this.nodeInfo.get(e2.getTarget());
         // For example, t1 = 12 with e1's target of type 12 and e2's target of another type
         // returns -1, so e1 comes first.
         if (t1 == g1.getType() && t1 != g2.getType()) {
            return in ? -1 : 1;
         } else {
            return t1 != g1.getType() && t1 == g2.getType() ? (in ? 1 : -1) : NumericComparator.compareNumbers(this.computePriority(e1), this.computePriority(e2));
         }
      }
   }
}
