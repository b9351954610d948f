package app.layout.grouping;

import app.layout.DvsContext;
import app.layout.hierarchy.EdgeReverser;
import app.layout.hierarchy.RankAssigner;
import app.reflect.ListCursor;
import app.reflect.NodeDoubleMap;
import app.reflect.NodeList;

/**
 * Fills a layering by a rank assigner: the assigner's layers are added below the layers already
 * there, and the edges that it reversed are turned back.
 */
public class PartialLayerer implements SequenceApplier {

   private final RankAssigner assigner;

   public PartialLayerer(RankAssigner assigner) {
      this.assigner = assigner;
   }

   public void apply(DvsContext context, LayerMapping layering, NodeWrapper nodeInfo) {
      NodeDoubleMap rank = context.createNodeMap();
      try {
         NodeList reversed = new NodeList();
         int count = assigner.computeRank(context, rank, reversed);
         EdgeReverser.unreverseEdges(context, reversed);
         int first = layering.size();
         for (int i = 0; i < count; i++) {
            layering.insert(ListEntry.TYPE_NORMAL, first + i);
         }
         for (ListCursor c = context.nodeCursor(); c.valid(); c.next()) {
            layering.get(first + rank.getInt(c.currentRecord())).attach(c.currentRecord());
         }
      } finally {
         context.disposeNodeMap(rank);
      }
   }
}
