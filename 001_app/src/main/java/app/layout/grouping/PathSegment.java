package app.layout.grouping;

import app.reflect.Edge;
import graph.base.Node;

/**
 * The run of a layer that an edge without a placed far end takes: from the edge to its neighbour
 * (upper for in-edges, lower for out-edges, or their fallbacks), between the positions of their
 * ends in the layer. The first edge is the one at the start.
 */
class PathSegment {
   private final int[] layerIndices;
   private final boolean inbound;
   private Edge first;
   private Edge last;
   private int start;
   private int end;

   PathSegment(SequenceCostCalculator calculator, Edge edge, boolean inbound) {
      this.layerIndices = SequenceCostCalculator.getLayerIndices(calculator);
      this.inbound = inbound;
      Edge neighbor = SequenceCostCalculator.neighborOf(edge, inbound);
      this.first = edge;
      this.last = neighbor != null ? neighbor : edge;
      place(this.layerIndices[nearEnd(this.first).getIndex()], this.layerIndices[nearEnd(this.last).getIndex()]);
   }

   private Node nearEnd(Edge edge) {
      return this.inbound ? edge.getTarget() : edge.getSource();
   }

   private void place(int firstPos, int lastPos) {
      if (firstPos > lastPos) {
         Edge e = this.first;
         this.first = this.last;
         this.last = e;
      }
      this.start = Math.min(firstPos, lastPos);
      this.end = Math.max(firstPos, lastPos);
   }

   /**
    * Whether both segments run along the same edges.
    */
   boolean overlaps(PathSegment other) {
      return this.first == other.first && this.last == other.last
            || this.first == other.last && this.last == other.first;
   }

   /**
    * Moves the ends at the anchor from position from to position to.
    */
   void shift(Node anchor, int from, int to) {
      int firstPos = nearEnd(this.first) == anchor && this.start == from ? to : this.start;
      int lastPos = nearEnd(this.last) == anchor && this.end == from ? to : this.end;
      place(firstPos, lastPos);
   }

   int getStart() {
      return this.start;
   }

   int getEnd() {
      return this.end;
   }

   Edge getFirst() {
      return this.first;
   }

   Edge getLast() {
      return this.last;
   }
}
