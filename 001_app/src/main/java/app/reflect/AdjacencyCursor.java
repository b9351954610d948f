package app.reflect;

/**
* A cursor over edges at a node: it gives each edge, and as a record the node at the edge's other
* end
*/
public class AdjacencyCursor extends NodeListCursor implements ListCursor, Cursor {

   //The node whose edges these are
   private final Record node;

   public AdjacencyCursor(NodeList edges, Record node) {
      super(edges);
      this.node =node;
   }

   public Record currentRecord() {
      return ((Edge)value()).opposite(node);
   }

   public void advanceRecord() {
      moveNext();
   }

   public void retreatRecord() {
      movePrevious();
   }

}
