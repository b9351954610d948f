package app.layout.grouping;

import app.layout.DvsContext;
import app.reflect.Edge;
import app.reflect.ListCell;
import graph.base.Node;
import java.util.Map;

/**
 * Builds the dummy nodes and segments of a long edge: each dummy gets node data of kind 1 that
 * names its layer, its lane and the edge it stands for, kept in the node data map.
 */
public class SegmentBuilder {
   private final DvsContext graph;
   private final Map nodeData;

   public SegmentBuilder(DvsContext graph, Map nodeData) {
      this.graph = graph;
      this.nodeData = nodeData;
   }

   public Node nodeFor(LayerPartition layer, Edge edge, Lane lane) {
      Node dummy = graph.createNode();
      nodeData.put(dummy, new NodeData() {
         public int getSortKey() {
            return 0;
         }

         public byte getKind() {
            return 1;
         }

         public ListCell getEdges() {
            return null;
         }

         public LayerPartition getPartition() {
            return layer;
         }

         public Edge owner() {
            return edge;
         }

         public Lane lane() {
            return lane;
         }
      });
      return dummy;
   }

   /**
    * The segment from one node to the next; the first starts where the edge starts, the last ends
    * where it ends
    */
   public Edge build(Node from, Node to, Edge owner, boolean first, boolean last) {
      Edge segment = graph.createEdge(from, to);
      if (first) {
         graph.setStart(segment, graph.startLocation(owner));
      }
      if (last) {
         graph.setEnd(segment, graph.endLocation(owner));
      }
      return segment;
   }
}
